/*
 * Describes a card about to be opened: the plate and owner, the card identity, the chosen rate,
 * the money involved and the period it covers. It is a plain bean with no checks between fields,
 * so price, payMoney and the two dates are only as consistent as whoever fills them. toString
 * renders JSON through StringHelper.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * What opening a monthly card costs and the period it covers; openDate and expireDate are epoch
 * milliseconds.
 */
public class OpenCardInfoDTO {
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String cardNumber;
    private String cardType;
    /**
     * monthlyDiscount is a String, so it is passed through as text with no numeric check.
     */
    private String monthlyDiscount;
    /**
     * Byte wrapper, so an unset type stays null rather than reading as 0.
     */
    private Byte orderType;
    /**
     * rateToken pairs with rateName; ParkingExpiredRechargeInfoDTO carries the same two fields.
     */
    private String rateToken;
    private String rateName;
    /**
     * BigDecimal keeps exact decimals. Compare amounts with compareTo, because equals also checks
     * scale and treats 10.0 and 10.00 as different.
     */
    private BigDecimal price;
    private BigDecimal payMoney;
    /**
     * Both dates are nullable Longs, and no ordering between openDate and expireDate is enforced
     * here.
     */
    private Long openDate;
    private Long expireDate;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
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

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public void setMonthlyDiscount(String monthlyDiscount) {
        this.monthlyDiscount = monthlyDiscount;
    }

    public Byte getOrderType() {
        return orderType;
    }

    public void setOrderType(Byte orderType) {
        this.orderType = orderType;
    }

    public String getRateToken() {
        return rateToken;
    }

    public void setRateToken(String rateToken) {
        this.rateToken = rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public Long getOpenDate() {
        return openDate;
    }

    public void setOpenDate(Long openDate) {
        this.openDate = openDate;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
