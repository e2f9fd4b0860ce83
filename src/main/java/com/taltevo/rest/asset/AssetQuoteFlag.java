/*
 * Yes/no quote flag held as "yes" and "no".
 */
package com.taltevo.rest.asset;

public enum AssetQuoteFlag {

    YES("yes"),NO("no");

    private String code;

    AssetQuoteFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Instance method with an unused receiver. A null or unmatched string, including "YES",
     * returns null.
     */
    public AssetQuoteFlag fromCode(String code) {
        for(AssetQuoteFlag p : AssetQuoteFlag.values()) {
            if(p.code.equals(code)){
                return p;
            }
        }
        return null;
    }
}
