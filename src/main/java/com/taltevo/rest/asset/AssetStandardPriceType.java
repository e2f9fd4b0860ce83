/*
 * Six pricing kinds for a charging standard, each identified by a lowercase snake-case string
 * code.
 */
package com.taltevo.rest.asset;

public enum AssetStandardPriceType {

    PRICE("price"),DAY_PRICE("day_price"),DAY_COUNT("day_count"),MONTH_PRICE("month_price"),MONTH_COUNT("month_count"),CYCLE_PRICE("cycle_price");

    private String code;

    AssetStandardPriceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Instance method whose receiver does not affect the result. A case-sensitive exact match is
     * needed, so "Day_Price" and null both return null.
     */
    public AssetStandardPriceType fromCode(String code) {
        for(AssetStandardPriceType p : AssetStandardPriceType.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }
        return null;
    }
}
