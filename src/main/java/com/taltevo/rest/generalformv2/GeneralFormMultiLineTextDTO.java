/*
 * Carries the placeholder, maximum length and default value of a multi-line text field, all
 * nullable; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Settings of a multi-line text field.
 */
public class GeneralFormMultiLineTextDTO {
    private String placeholder;
    /**
     * Boxed Integer, so an unset maximum length is null rather than 0; nothing here checks
     * defaultValue against it.
     */
    private Integer maxLength;
    private String defaultValue;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
