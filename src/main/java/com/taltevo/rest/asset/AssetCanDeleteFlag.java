/*
 * Yes/no deletion flag held as the strings "yes" and "no".
 */
package com.taltevo.rest.asset;

public enum AssetCanDeleteFlag {

    YES("yes"),NO("no");

    private String code;

    AssetCanDeleteFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Instance method whose receiver is ignored. Matching is exact and case-sensitive, and a null
     * or unknown string returns null.
     */
    public AssetCanDeleteFlag fromCode(String code) {
        for(AssetCanDeleteFlag p : AssetCanDeleteFlag.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }
        return null;
    }
}
