/*
 * Maps each house resource kind to a fixed string code, and maps the code back to the kind.
 */
package com.taltevo.rest.techpark.expansion;

/**
 * Kind of a house resource: for rent or for sale.
 */
public enum HouseResourceType {

    RENT_HOUSE("rent_house"),
    SELL_HOUSE("sell_house");

    private String code;

    private HouseResourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Scans values() with an exact, case-sensitive equals. "rent_house" gives RENT_HOUSE, while
     * "RENT_HOUSE", an unknown code or null all give null.
     */
    public static HouseResourceType fromCode(String code) {
        if (code != null) {
            for (HouseResourceType value : HouseResourceType.values()) {
                if (code.equals(value.getCode())) {
                    return value;
                }
            }
        }
        return null;
    }
}
