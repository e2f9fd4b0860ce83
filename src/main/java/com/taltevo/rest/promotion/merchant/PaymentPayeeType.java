/*
 * Classifies a payment payee by codes 1 and 2. An integer code maps to its constant through
 * fromCode, or straight to a display label through toName without going through the enum.
 */
package com.taltevo.rest.promotion.merchant;

/**
 * <ul>
 * <li>PERSONAL(1): 个人</li>
 * <li>BUSINESS(2): 企业</li>
 * </ul>
 */

public enum PaymentPayeeType {

    PERSONAL(1), BUSINESS(2);

    private int code;

    PaymentPayeeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    
    public static PaymentPayeeType fromCode(Integer code){
        if(null == code)
            return null;
        
        for(PaymentPayeeType v : PaymentPayeeType.values()){
            // Unboxes code for each comparison; when no constant has the code, for example 0, the
            // method returns null.
            if(v.getCode() == code){
                return v;
            }
        }
        
        return null;
    }

    /**
     * Switches on the unboxed code; anything other than 1 or 2 gives the empty string, and so does
     * null, whereas fromCode gives null for both.
     */
    public static String toName(Integer code) {
        if(code == null) {
            return "";
        }
        String name = "";
        switch (code) {
            case 1:  name = "个人";
                     break;
            case 2:  name = "企业";
                     break;
        }
        return name;
    }
    
}
