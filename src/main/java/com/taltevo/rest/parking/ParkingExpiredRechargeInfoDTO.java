/*
 * Carries the renewal quote for an expired card: the chosen rate, how many months it buys, a price
 * beside an original price, and when the new period ends. It is a plain bean, and nothing here
 * derives one field from another.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * The renewal offer for an expired monthly card; endPeriod is epoch milliseconds.
 */
public class ParkingExpiredRechargeInfoDTO {
    private String rateToken;
    private String rateName;
    /**
     * monthCount is a nullable Integer, and endPeriod is not computed from it here.
     */
    private Integer monthCount;
    /**
     * Both amounts are BigDecimal. Compare them with compareTo, because equals also weighs scale,
     * so 50.0 and 50.00 differ.
     */
    private BigDecimal price;
    private BigDecimal originalPrice;
    private Long endPeriod;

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

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public Long getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(Long endPeriod) {
        this.endPeriod = endPeriod;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
