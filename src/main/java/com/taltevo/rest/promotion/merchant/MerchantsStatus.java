/*
 * Lists merchant statuses with codes 0 to 4. A code maps to its constant through fromCode, or
 * straight to a Chinese display label through toName.
 */
package com.taltevo.rest.promotion.merchant;

public enum MerchantsStatus {

    INVALID(0),
    UNCONFIRM(1),
    NORMAL(2),
    REFUSE(3),
    UNCOMPLETE(4);

    private int code;

    private MerchantsStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    
    public static MerchantsStatus fromCode (Integer code) {
        if (null == code) {
            return null;
        }

        for (MerchantsStatus v : MerchantsStatus.values()) {
            // Unboxes code for each comparison; a code outside 0 to 4, such as 9, ends the loop
            // and gives null.
            if (v.getCode() == code) {
                return v;
            }
        }
        return null;
    }
    
    /**
     * Only codes 0, 1 and 2 get a label; 3 (REFUSE), 4 (UNCOMPLETE), any other code and null all
     * give the empty string.
     */
    public static String toName(Integer code) {
        if(code == null) {
            return "";
        }
        String name = "";
        switch (code) {
            case 0:  name = "无效";
                     break;
            case 1:  name = "待审核";
                     break;
            case 2:  name = "正常";
                     break;
        }
        return name;
    }
}
