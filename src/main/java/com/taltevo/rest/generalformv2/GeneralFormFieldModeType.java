/*
 * Defines the input modes of a form field, each pairing a byte code with a content string; RANGE
 * is the only constant, with code 1 and content "range".
 */
package com.taltevo.rest.generalformv2;

/**
 * Input mode of a form field. Number fields carry it as the byte code (inputMode), date fields as
 * the content string (mode); RANGE asks for a pair of values.
 */
public enum GeneralFormFieldModeType {

    RANGE((byte) 1, "range");

    /**
     * Read through getCode; no setter exists, so each constant keeps the value its constructor was
     * given.
     */
    private byte code;
    private String content;

    GeneralFormFieldModeType(byte code, String content) {
        this.code = code;
        this.content = content;
    }

    public byte getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
