/*
 * Describes one rate a monthly card can be recharged with, as a plain bean of nullable fields with
 * accessors and a JSON toString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A recharge rate of a monthly card: so many months for a price.
 */
public class ParkingRechargeRateDTO {
    /**
     * Opaque string identifying the rate; nothing here parses it.
     */
    private String rateToken;
    private String rateName;
    /**
     * Number of months the price buys; nothing here checks that it is positive, so a null or zero
     * value passes through unchanged.
     */
    private Integer monthCount;
    private BigDecimal price;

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

    public Integer getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
