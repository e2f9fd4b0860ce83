/*
 * Names the placeholders a template may contain, and keeps each one as its full literal token with
 * the dollar sign and braces.
 */
package com.taltevo.rest.one_punch_push_message.admin;

public enum SmsTemplateVariable {
    USER_NICK_NAME("${userName}"),
    APP_NAME("${appName}");

    private String code;

    SmsTemplateVariable(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Matching uses equals on the whole token, so "${appName}" gives APP_NAME, while "appName" or
     * null gives null.
     */
    public static SmsTemplateVariable fromCode(String code) {
        if (code != null) {
            for (SmsTemplateVariable variable : values()) {
                if (variable.getCode().equals(code)) {
                    return variable;
                }
            }
        }
        return null;
    }
}
