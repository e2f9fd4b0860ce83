/*
 * Names five kinds of usage limit by byte code, each with a Chinese label: reserved 0, per day 1,
 * per month 2, total count 3 and unlimited 4. fromCode converts a received byte back to the
 * matching constant, and callers read getCode or getMessage for storage or display.
 */
package com.taltevo.rest.promotion.member;

/**
 * <ul>
 * <li>0:预留</li>
 * <li>1:日限制</li>
 * <li>2:月限制</li>
 * <li>3:总次数限制</li>
 * <li>4:无限制</li>
 * </ul>
 */
public enum MemberRuleLimitType {

    EMPTY((byte)0, "预留"),
    TIMES_PER_DAY((byte)1, "日限制"),
    TIMES_PER_MOUTH((byte)2, "月限制"),
    TIMES((byte)3, "总次数限制"),
    CONTINUOUS((byte)4, "无限制");

    private Byte code;
    private String message;

    private MemberRuleLimitType(Byte code, String message) {
        this.code = code;
        this.message = message;
    }

    public Byte getCode() {
        return code;
    }

    public void setCode(Byte code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static MemberRuleLimitType fromCode(Byte code) {
        if(code == null){
            return null;
        }
        for(MemberRuleLimitType resv: MemberRuleLimitType.values()) {
            // byteValue compares primitives, so Byte 4 resolves to CONTINUOUS. The null guard
            // above keeps a null input from unboxing; null and unknown codes such as 9 both return
            // null.
            if(resv.getCode().byteValue() == code.byteValue()) {
                return resv;
            }
        }
        return null;
    }
}
