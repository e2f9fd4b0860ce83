/*
 * Carries one recharge order of a parking lot between server and client as a plain bean. Every
 * field is a nullable wrapper that is set and read through its accessor, with no checks or derived
 * values. Byte codes such as status and rechargeType become constants only through the matching
 * enum's fromCode. That method gives null for a null or unknown code, so a caller must handle null
 * as well as each constant.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A recharge order of a parking lot; status is a ParkingRechargeOrderStatus code, times are epoch
 * milliseconds.
 */
public class ParkingRechargeOrderDTO {
    private Long id;
    /**
     * A second Long number beside id; the two are set independently, and nothing here keeps them
     * related.
     */
    private Long orderNo;
    private String plateNumber;
    private String plateOwnerName;
    /**
     * BigDecimal keeps the amount exact; compare prices with compareTo, since equals also weighs
     * scale, so 10.0 and 10.00 are not equal.
     */
    private BigDecimal price;
    /**
     * ParkingRechargeType.fromCode turns this into a constant: 1 gives MONTHLY, 2 gives TEMPORARY,
     * and any other value or null gives null.
     */
    private Byte rechargeType;
    /**
     * ParkingRechargeOrderStatus.fromCode turns this into a constant, for example 3 gives
     * RECHARGED; a value outside 0 to 6, or null, gives null.
     */
    private Byte status;
    private Byte payMode;
    private Byte invoiceFlag;
    private Long paidTime;
    private Long endPeriod;
    private String errorDescription;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Byte getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Byte rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public void setPayMode(Byte payMode) {
        this.payMode = payMode;
    }

    public Byte getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(Byte invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public Long getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Long paidTime) {
        this.paidTime = paidTime;
    }

    public Long getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(Long endPeriod) {
        this.endPeriod = endPeriod;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    /**
     * Delegates to StringHelper.toJsonString, so the result is whatever that helper renders for
     * this bean.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
