/*
 * Describes one lot: its identity and place, the services it offers, notice texts, plate change
 * rules and a temporary fee discount. Each switch is a nullable Byte, so
 * ParkingConfigFlag.fromCode yields SUPPORT for 1, NOTSUPPORT for 0, and null for null or any
 * other value, giving a client three states to handle. It is a plain bean with no cross checks, so
 * a link or discount can be present while its flag is 0. toString renders JSON through
 * StringHelper.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A parking lot with the services it supports; each *Flag is a ParkingConfigFlag code, flowMode a
 * ParkingRequestFlowType code.
 */
public class ParkingLotDTO {
    private Long id;
    /**
     * ownerId is a separate Long from id, and nothing here ties it to a type of owner.
     */
    private Long ownerId;
    private String name;
    private String province;
    private String city;
    /**
     * flowMode is an Integer while every other code here is a Byte, so it is compared as an int
     * and may be null.
     */
    private Integer flowMode;
    /**
     * Accessor names follow the field spelling, so it is getTempfeeFlag here but
     * getTempFeeDiscountFlag below.
     */
    private Byte tempfeeFlag;
    private Byte monthCardFlag;
    private Byte monthRechargeFlag;
    private Byte searchCarFlag;
    private Byte lockCarFlag;
    private Byte vipParkingFlag;
    /**
     * vipParkingUrl is kept whether or not vipParkingFlag is 1, so check the flag before using the
     * link.
     */
    private String vipParkingUrl;
    /**
     * monthCardMaxRequestFlag is only a switch; no limit number is held in this class.
     */
    private Byte monthCardMaxRequestFlag;
    /**
     * noticeFlag gates nothing in this class, and summary and noticeContact are stored
     * independently of it.
     */
    private Byte noticeFlag;
    private String summary;
    private String noticeContact;
    /**
     * ParkingCurrentInfoType.fromCode turns 0, 1 and 2 into NONE, CAR_NUM and FREE_PLACE, and
     * anything else into null.
     */
    private Byte currentInfoType;
    private Byte invoiceTypeFlag;
    private Byte identityCardFlag;
    /**
     * changePlateFlag and limitChangePlateFlag are separate Bytes, so both can be set at once with
     * no check between them.
     */
    private Byte changePlateFlag;
    private Byte limitChangePlateFlag;
    /**
     * tempFeeDiscount is text kept beside tempFeeDiscountFlag, and neither is checked against the
     * other.
     */
    private String tempFeeDiscount;
    private Byte tempFeeDiscountFlag;
    /**
     * data may be null. getData returns the stored list itself, so changes made to it show up in
     * this object.
     */
    private List<String> data;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getFlowMode() {
        return flowMode;
    }

    public void setFlowMode(Integer flowMode) {
        this.flowMode = flowMode;
    }

    public Byte getTempfeeFlag() {
        return tempfeeFlag;
    }

    public void setTempfeeFlag(Byte tempfeeFlag) {
        this.tempfeeFlag = tempfeeFlag;
    }

    public Byte getMonthCardFlag() {
        return monthCardFlag;
    }

    public void setMonthCardFlag(Byte monthCardFlag) {
        this.monthCardFlag = monthCardFlag;
    }

    public Byte getMonthRechargeFlag() {
        return monthRechargeFlag;
    }

    public void setMonthRechargeFlag(Byte monthRechargeFlag) {
        this.monthRechargeFlag = monthRechargeFlag;
    }

    public Byte getSearchCarFlag() {
        return searchCarFlag;
    }

    public void setSearchCarFlag(Byte searchCarFlag) {
        this.searchCarFlag = searchCarFlag;
    }

    public Byte getLockCarFlag() {
        return lockCarFlag;
    }

    public void setLockCarFlag(Byte lockCarFlag) {
        this.lockCarFlag = lockCarFlag;
    }

    public Byte getVipParkingFlag() {
        return vipParkingFlag;
    }

    public void setVipParkingFlag(Byte vipParkingFlag) {
        this.vipParkingFlag = vipParkingFlag;
    }

    public String getVipParkingUrl() {
        return vipParkingUrl;
    }

    public void setVipParkingUrl(String vipParkingUrl) {
        this.vipParkingUrl = vipParkingUrl;
    }

    public Byte getMonthCardMaxRequestFlag() {
        return monthCardMaxRequestFlag;
    }

    public void setMonthCardMaxRequestFlag(Byte monthCardMaxRequestFlag) {
        this.monthCardMaxRequestFlag = monthCardMaxRequestFlag;
    }

    public Byte getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(Byte noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getNoticeContact() {
        return noticeContact;
    }

    public void setNoticeContact(String noticeContact) {
        this.noticeContact = noticeContact;
    }

    public Byte getCurrentInfoType() {
        return currentInfoType;
    }

    public void setCurrentInfoType(Byte currentInfoType) {
        this.currentInfoType = currentInfoType;
    }

    public Byte getInvoiceTypeFlag() {
        return invoiceTypeFlag;
    }

    public void setInvoiceTypeFlag(Byte invoiceTypeFlag) {
        this.invoiceTypeFlag = invoiceTypeFlag;
    }

    public Byte getIdentityCardFlag() {
        return identityCardFlag;
    }

    public void setIdentityCardFlag(Byte identityCardFlag) {
        this.identityCardFlag = identityCardFlag;
    }

    public Byte getChangePlateFlag() {
        return changePlateFlag;
    }

    public void setChangePlateFlag(Byte changePlateFlag) {
        this.changePlateFlag = changePlateFlag;
    }

    public Byte getLimitChangePlateFlag() {
        return limitChangePlateFlag;
    }

    public void setLimitChangePlateFlag(Byte limitChangePlateFlag) {
        this.limitChangePlateFlag = limitChangePlateFlag;
    }

    public String getTempFeeDiscount() {
        return tempFeeDiscount;
    }

    public void setTempFeeDiscount(String tempFeeDiscount) {
        this.tempFeeDiscount = tempFeeDiscount;
    }

    public Byte getTempFeeDiscountFlag() {
        return tempFeeDiscountFlag;
    }

    public void setTempFeeDiscountFlag(Byte tempFeeDiscountFlag) {
        this.tempFeeDiscountFlag = tempFeeDiscountFlag;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
