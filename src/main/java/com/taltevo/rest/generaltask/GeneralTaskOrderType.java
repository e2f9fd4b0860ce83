/*
 * Lists the sort orders a task list can use, with byte codes 0 to 4 running from receive time to
 * most recent update.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

public enum GeneralTaskOrderType {

    // 接收时间
    RECEIVE_TIME((byte) 0),
    // 截止时间
    DEADLINE((byte)1),
    // 完成时间
    COMPLETE_TIME((byte)2),
    // 创建时间
    CREATE_TIME((byte)3),
    // 最近更新排序
    RECENT_UPDATE((byte)4);

    private byte code;

    GeneralTaskOrderType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * For example, fromCode((byte) 4) returns RECENT_UPDATE, while any code outside 0 to 4 returns
     * null for the caller to handle.
     */
    public static GeneralTaskOrderType fromCode(byte code) {
        GeneralTaskOrderType[] types = GeneralTaskOrderType.values();
        for (GeneralTaskOrderType type : types) {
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
