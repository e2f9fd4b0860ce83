/*
 * Names the two merchant kinds by integer code, 1 and 2, and maps a code back to its constant.
 */
package com.taltevo.rest.promotion.merchant;

public enum MerchantType {
    PERSONAL(1), BUSINESS(2);

    private int code;

    MerchantType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static MerchantType fromCode(Integer code) {
        if (null == code)
            return null;

        for (MerchantType values : MerchantType.values()) {
            // Compares the int code with the unboxed Integer; an unknown code such as 3 ends the
            // loop and gives null.
            if (values.getCode() == code)
                return values;
        }
        return null;
    }
}
