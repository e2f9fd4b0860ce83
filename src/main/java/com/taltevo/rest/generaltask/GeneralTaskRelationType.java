/*
 * Lists the four task list tabs, to do, done, applied and carbon copy, with byte codes 0 to 3, and
 * resolves a byte back to its tab.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

public enum GeneralTaskRelationType {

    // 待办
    TODO_LIST((byte) 0),
    // 已办
    DONE_LIST((byte) 1),
    // 申请
    APPLY((byte) 2),
    // 抄送
    CARBON_COPY((byte) 3);

    private byte code;

    GeneralTaskRelationType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * For example, fromCode((byte) 3) returns CARBON_COPY; bytes outside 0 to 3 return null rather
     * than throwing.
     */
    public static GeneralTaskRelationType fromCode(byte code) {
        GeneralTaskRelationType[] types = GeneralTaskRelationType.values();
        for (GeneralTaskRelationType type : types) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
