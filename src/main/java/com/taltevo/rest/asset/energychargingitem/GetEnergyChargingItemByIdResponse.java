/*
 * Bean of an energy charging item: id, name, a Byte energy type and a list of
 * EnergyChargingItemMeterDTO. ListEnergyChargingItemsResponse reuses this class as its list
 * element; toString goes through StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.energychargingitem;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * An energy charging item and its meters; energyType is an EnergyType code.
 */
public class GetEnergyChargingItemByIdResponse {
    private Long id;
    private String name;
    /**
     * Boxed Byte, not an enum, so any byte value or null is accepted.
     */
    private Byte energyType;
    @ItemType(EnergyChargingItemMeterDTO.class)
    private List<EnergyChargingItemMeterDTO> meters;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Byte getEnergyType() {
        return energyType;
    }

    public void setEnergyType(Byte energyType) {
        this.energyType = energyType;
    }

    public List<EnergyChargingItemMeterDTO> getMeters() {
        return meters;
    }

    public void setMeters(List<EnergyChargingItemMeterDTO> meters) {
        this.meters = meters;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
