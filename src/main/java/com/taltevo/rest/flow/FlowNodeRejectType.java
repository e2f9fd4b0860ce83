/*
 * Maps the two reject modes to byte codes 0 and 1 and looks a mode up by its code.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

public enum FlowNodeRejectType {

    MANAGEMENT_ASSIGN((byte)0),
    PROCESSOR_CHOOSE((byte)1);

    private byte code;

    private FlowNodeRejectType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * A linear scan over both constants; any code other than 0 or 1 returns null.
     */
    public static FlowNodeRejectType fromCode(byte code) {
        for (FlowNodeRejectType val : FlowNodeRejectType.values()) {
            if(val.getCode() == code) {
                return val;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Prints through StringHelper JSON instead of name().
        return StringHelper.toJsonString(this);
    }
}
