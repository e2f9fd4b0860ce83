/*
 * Holds a number field value as strings, either one text or a texts array; toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Submitted value of a number field: one number (text) or a range (texts).
 */
public class PostGeneralFormNumberValue {
    /**
     * A String, so nothing here parses or range-checks the number.
     */
    private String text;
    private String[] texts;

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

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }
}
