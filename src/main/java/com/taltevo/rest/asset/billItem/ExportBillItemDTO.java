/*
 * Flat row of text values for one bill item in an export, one property per column. Every field,
 * amounts and dates included, is a String, so any number or date formatting must happen before the
 * setters are called; this class does no parsing or arithmetic. Fields start as null and stay null
 * unless set. toString hands the whole object to StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.billItem;

import com.taltevo.util.StringHelper;

public class ExportBillItemDTO {

    /**
     * Names come in already resolved to text, so the export needs no further lookups by id.
     */
    private String customerName; //客户名称
    private String customerTypeName;//客户类型
    private String chargingItemName;  //收费项
    private String contractNumber;  //合同编号
    /**
     * The period bounds are kept as preformatted strings; nothing here checks that the begin date
     * precedes the end date.
     */
    private String dateStrBegin;    //账期开始
    private String dateStrEnd;      //账期结束
    /**
     * A single String, so several door plates must already be joined into one value by the caller.
     */
    private String apartmentNames;  //门牌
    private String energyConsume;   //能耗
    /**
     * Both the amount without tax and the amount with tax are stored as text, so no sum or tax
     * difference can be computed from this object without parsing them first.
     */
    private String amountReceivableWithoutTax;    //应收
    private String amountReceivable; //含税金额
    private String dateStrGeneration;    //开票日期
    private String sourceName;  //来源
    /**
     * Separate from dateStrBegin and dateStrEnd; the caller supplies its value independently.
     */
    private String billItemPeriod;  //账单期

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerTypeName() {
        return customerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        this.customerTypeName = customerTypeName;
    }

    public String getChargingItemName() {
        return chargingItemName;
    }

    public void setChargingItemName(String chargingItemName) {
        this.chargingItemName = chargingItemName;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public String getDateStrBegin() {
        return dateStrBegin;
    }

    public void setDateStrBegin(String dateStrBegin) {
        this.dateStrBegin = dateStrBegin;
    }

    public String getDateStrEnd() {
        return dateStrEnd;
    }

    public void setDateStrEnd(String dateStrEnd) {
        this.dateStrEnd = dateStrEnd;
    }

    public String getApartmentNames() {
        return apartmentNames;
    }

    public void setApartmentNames(String apartmentNames) {
        this.apartmentNames = apartmentNames;
    }

    public String getEnergyConsume() {
        return energyConsume;
    }

    public void setEnergyConsume(String energyConsume) {
        this.energyConsume = energyConsume;
    }

    public String getAmountReceivableWithoutTax() {
        return amountReceivableWithoutTax;
    }

    public void setAmountReceivableWithoutTax(String amountReceivableWithoutTax) {
        this.amountReceivableWithoutTax = amountReceivableWithoutTax;
    }

    public String getAmountReceivable() {
        return amountReceivable;
    }

    public void setAmountReceivable(String amountReceivable) {
        this.amountReceivable = amountReceivable;
    }

    public String getDateStrGeneration() {
        return dateStrGeneration;
    }

    public void setDateStrGeneration(String dateStrGeneration) {
        this.dateStrGeneration = dateStrGeneration;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getBillItemPeriod() {
        return billItemPeriod;
    }

    public void setBillItemPeriod(String billItemPeriod) {
        this.billItemPeriod = billItemPeriod;
    }

    /**
     * Delegates to StringHelper.toJsonString, so the output depends on that helper and on the
     * getters above.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
