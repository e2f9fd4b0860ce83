/*
 * Records the review state of a template as a Byte code: 0 waiting, 1 verified, 2 not verified.
 */
package com.taltevo.rest.one_punch_push_message.admin;

public enum SmsTemplateVerifyStatus {

    WAITING_FOR_VERIFY((byte) 0), VERIFIED((byte) 1), UN_VERIFY((byte) 2);

    private Byte code;

    public Byte getCode() {
        return code;
    }

    SmsTemplateVerifyStatus(Byte code) {
        this.code = code;
    }

    /**
     * Returns the constant whose code is == to the argument; for example 2 gives UN_VERIFY, and
     * null or 3 gives null, so callers must check for null.
     */
    public static SmsTemplateVerifyStatus fromCode(Byte code) {
        if (code != null) {
            for (SmsTemplateVerifyStatus status : values()) {
                if (status.getCode() == code) {
                    return status;
                }
            }
        }
        return null;
    }
}
