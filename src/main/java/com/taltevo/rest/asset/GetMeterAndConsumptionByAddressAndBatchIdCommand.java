/*
 * Carries the inputs of a meter-and-consumption query: an address id, a batch id, an energy type
 * code and a sharing bill item id.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class GetMeterAndConsumptionByAddressAndBatchIdCommand {
    /**
     * All four fields are boxed and unchecked, so any of them may be null when sent; toString
     * renders them through StringHelper.toJsonString.
     */
    private Long addressId;
    private Long batchId;
    private Byte energyType;
    private Long sharingBillItemId;

    public Long getSharingBillItemId() {
        return sharingBillItemId;
    }

    public void setSharingBillItemId(Long sharingBillItemId) {
        this.sharingBillItemId = sharingBillItemId;
    }

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getAddressId() {
        return addressId;
    }

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }

    public Byte getEnergyType() {
        return energyType;
    }

    public void setEnergyType(Byte energyType) {
        this.energyType = energyType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
