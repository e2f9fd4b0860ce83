/*
 * Maps a bill's writable (0) or read-only (1) state to its constant and display label. fromStatus
 * takes a primitive byte, so it returns null only for an unknown code.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

public enum AssetBillReadOnlyStatus {
    //可写
    WRITE((byte) 0, "可写"),
    //只读
    READ_ONLY((byte) 1, "只读");


    private byte code;
    private String name;

    AssetBillReadOnlyStatus(byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Returns the constructor's label, which is separate from the built-in name(); name() still
     * gives the constant name.
     */
    public String getName(){ return name; }

    public static AssetBillReadOnlyStatus fromStatus(byte status) {
        for (AssetBillReadOnlyStatus a : AssetBillReadOnlyStatus.values()) {
            if (a.getCode() == status) {
                return a;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Concatenation and logging go through StringHelper.toJsonString instead of the default
        // name-based toString.
        return StringHelper.toJsonString(this);
    }
}
