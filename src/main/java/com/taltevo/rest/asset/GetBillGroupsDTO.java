/*
 * Bean pairing a bill group's id and name with a list of GetBillGroupItemDTO entries; toString
 * renders it through StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A bill group with the charging items it can hold.
 */
public class GetBillGroupsDTO {
    private Long billGroupId;
    private String billGroupName;
    @ItemType(GetBillGroupItemDTO.class)
    private List<GetBillGroupItemDTO> chargingItems;

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }

    public List<GetBillGroupItemDTO> getChargingItems() {
        return chargingItems;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through this object.
     */
    public void setChargingItems(List<GetBillGroupItemDTO> chargingItems) {
        this.chargingItems = chargingItems;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
