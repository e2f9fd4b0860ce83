/*
 * Owner kinds, organization or community, keyed by lowercase strings.
 */
package com.taltevo.rest.asset;

public enum AssetOwnerType {

    ORGANIZATION("organization"),
    COMMUNITY("community");

    private String code;

    AssetOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Non-static, so it needs a constant as receiver, which is ignored. An exact, case-sensitive
     * match is required, and null returns null.
     */
    public AssetOwnerType fromCode(String code) {
        for(AssetOwnerType p : AssetOwnerType.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }
        return null;
    }
}
