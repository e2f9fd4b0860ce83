/*
 * Describes one card type choice by a text id, a name and a price, as a plain bean rendered to
 * JSON by toString.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

import java.math.BigDecimal;

/**
 * A card type a parking lot offers, with its monthly price.
 */
public class ParkingCardRequestTypeDTO {
    /**
     * cardTypeId is a String, unlike the Long ids elsewhere in this package.
     */
    private String cardTypeId;
    private String cardTypeName;
    /**
     * Compare prices with compareTo, because BigDecimal.equals treats 300.0 and 300.00 as
     * different.
     */
    private BigDecimal price;

    public String getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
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
