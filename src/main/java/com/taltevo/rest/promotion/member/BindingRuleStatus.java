/*
 * Lists four binding rule states under the byte codes 0 to 3, with fromCode mapping a stored code
 * back to its constant.
 */
package com.taltevo.rest.promotion.member;

public enum BindingRuleStatus {
    /**
     * <ul>
     * <li>0:预留</li>
     * <li>1:未参与活动</li>
     * <li>2:可退款</li>
     * <li>3:不可退款</li>
     * </ul>
     */
    RESERVED((byte)0), NOTHING((byte)1), CANCEL_ENABLED((byte)2), CANCEL_DISABLED((byte)3);

    private Byte code;

    private BindingRuleStatus(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static BindingRuleStatus fromCode(Byte code) {
        if(code != null) {
            for(BindingRuleStatus resv: BindingRuleStatus.values()) {
                // Byte.equals compares values, so a Byte of 2 from any source finds
                // CANCEL_ENABLED. A null input or an unmatched code such as 4 falls through to
                // null.
                if(resv.getCode().equals(code)) {
                    return resv;
                }
            }
        }

        return null;
    }
}
