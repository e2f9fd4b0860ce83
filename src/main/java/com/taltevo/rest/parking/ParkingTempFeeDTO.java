/*
 * Carries a car's temporary parking fee as a plain bean: the plate, an order token, the payable
 * and original prices, times and durations. No field is derived from another here; the sender
 * fills each one. The class checks neither that price is at most originalPrice nor that the
 * durations agree with entryTime and payTime.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * The temporary parking fee of a car; entryTime and payTime are epoch milliseconds, the other times
 * minutes.
 */
public class ParkingTempFeeDTO {
    private String plateNumber;
    /**
     * Opaque token naming the order; nothing here parses it.
     */
    private String orderToken;
    private BigDecimal price;
    /**
     * Compare with price using BigDecimal.compareTo, since equals also weighs scale, so 5.0 and
     * 5.00 are not equal.
     */
    private BigDecimal originalPrice;
    private Long entryTime;
    private Long payTime;
    /**
     * A nullable Integer; a null here is distinct from zero minutes.
     */
    private Integer parkingTime;
    private Integer remainingTime;
    private Integer delayTime;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOrderToken() {
        return orderToken;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(Long entryTime) {
        this.entryTime = entryTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public Integer getParkingTime() {
        return parkingTime;
    }

    public void setParkingTime(Integer parkingTime) {
        this.parkingTime = parkingTime;
    }

    public Integer getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(Integer remainingTime) {
        this.remainingTime = remainingTime;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
