/*
 * Describes one charging item as listed to a client: its id, type code and display names, the
 * formula variables it uses, selection and availability flags, its bill group's name and a tax
 * rate. toString renders the whole entry as JSON through StringHelper.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

public class ListChargingItemsDTO {

    /**@Description 收费项ID*/
    private Long chargingItemId;

    /**@Description 收费项显示名*/
    private String chargingItemTypeDisplayName;

    /**@Description 收费项名称*/
    private String displayName;

    /**@Description 使用的计算公式*/
    private String relatedVariables;

    /**@Description 收费项类型*/
    private String chargingItemType;

    /**@Description 是否选中*/
    private Byte selectedFlag;

    /**@Description 可用状态 0-不可用 1-可用*/
    private Byte availableFlag;

    /**
     * Only the group's name is carried, not its id, so this object alone does not identify which
     * bill group the item belongs to.
     */
    private String billGroupName;
    /**
     * BigDecimal keeps the rate exact. Compare rates with compareTo, because equals treats 0.06
     * and 0.060 as different.
     */
    private BigDecimal taxRate;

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

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * selectedFlag and availableFlag are independent Byte fields; nothing here stops an item
     * marked unavailable from also being marked selected.
     */
    public Byte getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(Byte selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getChargingItemType() {
        return chargingItemType;
    }

    public void setChargingItemType(String chargingItemType) {
        this.chargingItemType = chargingItemType;
    }

    public String getChargingItemTypeDisplayName() {
        return chargingItemTypeDisplayName;
    }

    public void setChargingItemTypeDisplayName(String chargingItemTypeDisplayName) {
        this.chargingItemTypeDisplayName = chargingItemTypeDisplayName;
    }

    /**
     * The related variables are held as one String, not a list, and this class does not parse or
     * split it.
     */
    public String getRelatedVariables() {
        return relatedVariables;
    }

    public void setRelatedVariables(String relatedVariables) {
        this.relatedVariables = relatedVariables;
    }

    public Byte getAvailableFlag() {
        return availableFlag;
    }

    public void setAvailableFlag(Byte availableFlag) {
        this.availableFlag = availableFlag;
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }
}
