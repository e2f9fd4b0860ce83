/*
 * Describes one card held by a plate, with owner contact, card identity, state, end time, pricing
 * texts and change limits. It is a plain bean with no checks between fields, and toString renders
 * JSON through StringHelper.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * A monthly card of a plate; endTime is epoch milliseconds, cardStatus a ParkingCardStatus code.
 */
public class ParkingCardDTO {
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    /**
     * plateOwnerPhone is unvalidated text.
     */
    private String plateOwnerPhone;
    private String cardNumber;
    private String cardType;
    /**
     * Decode with ParkingCardStatus.fromCode: 1 gives NORMAL and 3 gives SUPPORT_EXPIRED_RECHARGE,
     * while 0 has no constant and returns null.
     */
    private Byte cardStatus;
    /**
     * endTime is a nullable Long. cardStatus is not derived from it here, so a card past endTime
     * can still carry NORMAL if it was set that way.
     */
    private Long endTime;
    /**
     * monthlyDiscount and freeAmount are Strings, so no arithmetic is done on them here.
     */
    private String monthlyDiscount;
    private String freeAmount;
    /**
     * A Byte, not a boolean, so it can be null; its values are not tied to an enum here.
     */
    private Byte isSupportOnlinePaid;
    /**
     * null is distinct from 0 remaining changes, so check for null before comparing or unboxing,
     * which would throw NullPointerException.
     */
    private Integer remainingChangeTimes;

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

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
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

    public Byte getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(Byte cardStatus) {
        this.cardStatus = cardStatus;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public void setMonthlyDiscount(String monthlyDiscount) {
        this.monthlyDiscount = monthlyDiscount;
    }

    public String getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(String freeAmount) {
        this.freeAmount = freeAmount;
    }

    public Byte getIsSupportOnlinePaid() {
        return isSupportOnlinePaid;
    }

    public void setIsSupportOnlinePaid(Byte isSupportOnlinePaid) {
        this.isSupportOnlinePaid = isSupportOnlinePaid;
    }

    public Integer getRemainingChangeTimes() {
        return remainingChangeTimes;
    }

    public void setRemainingChangeTimes(Integer remainingChangeTimes) {
        this.remainingChangeTimes = remainingChangeTimes;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
