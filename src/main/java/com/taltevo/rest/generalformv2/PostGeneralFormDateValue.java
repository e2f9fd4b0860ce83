/*
 * Holds a date field value in two shapes, single text and value or arrays texts and values;
 * nothing here keeps the shapes exclusive. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Submitted value of a date field: one date (text, value) or a range (texts, values).
 */
public class PostGeneralFormDateValue {
    private String text;
    /**
     * Long, so it holds numbers beyond the int range; null when unset.
     */
    private Long value;
    private String[] texts;
    /**
     * Boxed Long array, so each slot may be null; the setter keeps the caller's array.
     */
    private Long[] values;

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

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
    }

    public Long[] getValues() {
        return values;
    }

    public void setValues(Long[] values) {
        this.values = values;
    }
}
