/*
 * Describes one charging item within a bill group for display, with flags for whether it is
 * selected and whether it may be chosen.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public class GetBillGroupItemDTO {
    private Long chargingItemId;    //收费项Id
    /**
     * The two flags are stored independently; nothing here stops an item from being marked
     * selected while not available.
     */
    private Byte selectedFlag;  //是否被选中：1 选中   0 不选中
    private Byte availableFlag; //是否可选：1 可选   0不可选
    private String displayName; //收费项名字

    /**
     * Renders through StringHelper.toJsonString instead of the default identity string.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getChargingItemId() {
        return chargingItemId;
    }

    public void setChargingItemId(Long chargingItemId) {
        this.chargingItemId = chargingItemId;
    }

    public Byte getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(Byte selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public Byte getAvailableFlag() {
        return availableFlag;
    }

    public void setAvailableFlag(Byte availableFlag) {
        this.availableFlag = availableFlag;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
