/*
 * Target kinds, user or organization, each with a string code and a bit position for building a
 * bit mask.
 */
package com.taltevo.rest.asset;

public enum AssetTargetType {
    USER("eh_user", 0),
    ORGANIZATION("eh_organization", 1);

    private String code;
    private int bitPos;

    AssetTargetType(String code, int bitPos) {
        this.code = code;
        this.bitPos = bitPos;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exact, case-sensitive string match; null or an unknown code returns null.
     */
    public static AssetTargetType fromCode(String code) {
        for(AssetTargetType p : AssetTargetType.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }

        return null;
    }

    public int getBitValue() {
        // USER gives 1 and ORGANIZATION gives 2, so a mask covering both is 3.
        return (1 << bitPos);
    }
}
