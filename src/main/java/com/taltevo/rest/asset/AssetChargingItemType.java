/*
 * Six charging-item categories, each with a lowercase string code and a description. The static
 * fromCode turns a stored code back into its category.
 */
package com.taltevo.rest.asset;

public enum AssetChargingItemType {

    PROPERTY_CATEGORY("property_category","物业类"),PUBLIC_CATEGORY("public_category","公摊类"),ENERGY_CATEGORY("energy_category","能耗类"),
    DEPOSIT_CATEGORY("deposit_category","押金类"),CUSTOM_CATEGORY("custom_category","自定义类"),LATE_FEE_CATEGORY("late_fee_category","滞纳金类");

    private String code;

    private String description;

    AssetChargingItemType(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public static AssetChargingItemType fromCode(String code) {
        for(AssetChargingItemType p : AssetChargingItemType.values()) {
            // equals is called on the constant's code, so a null argument fails to match and null
            // is returned. Matching is case-sensitive, so "Energy_Category" is not found.
            if(p.code.equals(code)){
                return p;
            }
        }
        return null;
    }
}
