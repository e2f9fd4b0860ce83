/*
 * Maps byte codes 0 and 1 to two title kinds, an ordinary title (NO) and the default title (YES),
 * each with a Chinese label. fromCode turns a received byte back into its constant.
 */
package com.taltevo.rest.promotion.invoice.payersetting;

/**
 * <ul>
 * <li>0:普通抬头</li>
 * <li>1:默认抬头</li>
 * </ul>
 */
public enum DefaultTitleType {

    NO((byte)0, "普通抬头"),
    YES((byte)1, "默认抬头");

    private Byte code;
    private String Message;

    private DefaultTitleType(Byte code, String Message) {
        this.code = code;
        this.Message = Message;
    }

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public static DefaultTitleType fromCode(Byte code) {
        if(code == null){
            return null;
        }
        for(DefaultTitleType resv: DefaultTitleType.values()) {
            // The comparison is between primitive byte values, so any Byte holding 1 matches YES.
            // A null input, or an unknown code such as 5, returns null instead of throwing.
            if(resv.getCode().byteValue() == code.byteValue()) {
                return resv;
            }
        }
        return null;
    }
}
