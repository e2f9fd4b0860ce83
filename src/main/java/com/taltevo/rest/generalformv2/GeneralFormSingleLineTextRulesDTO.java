/*
 * Pairs a rule name with a value string for a single-line text field; toString delegates to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * A validation rule of a single-line text field: a name shown on failure and the regular expression.
 */
public class GeneralFormSingleLineTextRulesDTO {
    private String name;
    /**
     * Stored exactly as given; no pattern is compiled or checked in this class.
     */
    private String value;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
