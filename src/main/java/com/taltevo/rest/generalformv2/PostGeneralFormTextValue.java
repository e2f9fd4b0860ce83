/*
 * Holds a single text value in a nullable String; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Submitted value of a text or time field.
 */
public class PostGeneralFormTextValue {
    /**
     * Unparsed; nothing here checks its format or length.
     */
    private String text;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
