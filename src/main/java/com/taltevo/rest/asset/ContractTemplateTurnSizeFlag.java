/*
 * Names two flag states, LOWER and UPPER, by the string codes "0" and "1".
 */
package com.taltevo.rest.asset;

public enum ContractTemplateTurnSizeFlag {
    LOWER("0"),UPPER("1");

    private String code;

    ContractTemplateTurnSizeFlag(String code) {
        this.code = code;
    }
    public String getCode() {
        return this.code;
    }
    /**
     * Exact string match: "1" gives UPPER, while null, " 1" or "2" give null.
     */
    public static ContractTemplateTurnSizeFlag fromCode(String code) {
        if (code == null) {
            return null;
        }
        for ( ContractTemplateTurnSizeFlag v : values() ) {
            if (v.code.toString().equals(code)) {
                return v;
            }
        }
        return null;
    }
}
