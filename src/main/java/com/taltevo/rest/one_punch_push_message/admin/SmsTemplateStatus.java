/*
 * Gives templates an inactive or active state, stored as the Byte code 0 or 1.
 */
package com.taltevo.rest.one_punch_push_message.admin;

public enum SmsTemplateStatus {

    INACTIVE((byte) 0), ACTIVE((byte) 1);

    private Byte code;

    public Byte getCode() {
        return code;
    }

    SmsTemplateStatus(Byte code) {
        this.code = code;
    }

    /**
     * Compares each code with == in declaration order; 1 gives ACTIVE, and null or any code
     * besides 0 and 1 gives null.
     */
    public static SmsTemplateStatus fromCode(Byte code) {
        if (code != null) {
            for (SmsTemplateStatus status : values()) {
                if (status.getCode() == code) {
                    return status;
                }
            }
        }
        return null;
    }
}
