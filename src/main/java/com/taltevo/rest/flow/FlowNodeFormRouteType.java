/*
 * Maps the three form-routing modes to fixed byte codes and looks a mode up again by its code.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

public enum FlowNodeFormRouteType {
    NO_ROUTE((byte)0),
    ONLY_ROUTE((byte)1),
    ROUTE_WITH_NEXT_STEP((byte)2);


    private byte code;

    private FlowNodeFormRouteType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Walks values() in order; a code that matches no constant, such as (byte)3, returns null, so
     * callers must check for null.
     */
    public static FlowNodeFormRouteType fromCode(byte code) {
        for (FlowNodeFormRouteType val : FlowNodeFormRouteType.values()) {
            if(val.getCode() == code) {
                return val;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Returns the JSON form rather than the constant name, so use name() when the bare
        // identifier is needed.
        return StringHelper.toJsonString(this);
    }
}
