/*
 * Carries a time field's placeholder, default value and format type, all nullable; toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Settings of a time-of-day field.
 */
public class GeneralFormTimeDTO {
    private String placeholder;
    /**
     * Kept as text; nothing here parses it or checks it against formatType.
     */
    private String defaultValue;
    /**
     * A Byte code; null when unset.
     */
    private Byte formatType;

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

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Byte getFormatType() {
        return formatType;
    }

    public void setFormatType(Byte formatType) {
        this.formatType = formatType;
    }
}
