/*
 * Gives three specification statuses fixed byte codes: DISABLED is 0, WAITING_FOR_APPROVAL is 1
 * and ACTIVE is 2.
 */
package com.taltevo.rest.quality;

import com.taltevo.util.StringHelper;

/**
 * 计分规则状态
 *
 */
public enum QualityInspectionSpecificationStatus {
    DISABLED((byte)0), WAITING_FOR_APPROVAL((byte)1), ACTIVE((byte) 2);

    /**
     * A primitive byte, so getCode never returns null, and callers compare it with ==.
     */
    private byte code;

    private QualityInspectionSpecificationStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    public static QualityInspectionTaskStatus fromStatus(byte status) {
        for (QualityInspectionTaskStatus value : QualityInspectionTaskStatus.values()) {
            if (value.getCode() == status) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns the JSON text from StringHelper.toJsonString instead of the constant's name.
     */
    @Override
    public String toString() { return StringHelper.toJsonString(this); }
}
