/*
 * Lists four common member states by byte code: inactive 0, disabled 1, enabled 2 and deleted 3.
 * fromCode maps a stored code back to a constant.
 */
package com.taltevo.rest.promotion.member;

public enum MemberCommonStatus {
    /**
     * <ul>
     * <li>0:未激活</li>
     * <li>1:未启用</li>
     * <li>2:已启用</li>
     * <li>3:已刪除</li>
     * </ul>
     */
    INACTIVE((byte)0),DISABLED((byte)1),ENABLED((byte)2),DELETE((byte)3);

    private Byte code;

    private MemberCommonStatus(Byte code){
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    public static MemberCommonStatus fromCode(Byte code) {
        if(code != null) {
            for(MemberCommonStatus resv: MemberCommonStatus.values()) {
                // The check uses value equality on Byte, so a Byte of 3 returns DELETE. Null, or a
                // code outside 0 to 3, returns null.
                if(resv.getCode().equals(code)) {
                    return resv;
                }
            }
        }

        return null;
    }
}
