/*
 * Stores visibility as the Byte code 0 or 1, which is apart from the active and inactive state
 * kept by SmsTemplateStatus.
 */
package com.taltevo.rest.one_punch_push_message.admin;

/**
 * 描述：短信模板状态
 */
public enum SmsTemplateVisiableStatus {
    /**
     * 不可用
     */
    IN_VISIABLE((byte) 0),
    /**
     * 可以用
     */
    VISIABLE((byte) 1);

    private Byte code;

    public Byte getCode() {
        return code;
    }

    SmsTemplateVisiableStatus(Byte code) {
        this.code = code;
    }

    /**
     * Walks values() in order and returns the constant whose code is == to the argument, so 1
     * gives VISIABLE; null or any other code gives null, not an exception.
     */
    public static SmsTemplateVisiableStatus fromCode(Byte code) {
        if (code != null) {
            for (SmsTemplateVisiableStatus status : values()) {
                if (status.getCode() == code) {
                    return status;
                }
            }
        }
        return null;
    }
}
