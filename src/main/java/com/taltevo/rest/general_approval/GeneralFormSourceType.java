/*
 * Single constant whose code repeats its own name, GENERAL_APPROVE, in upper case, unlike the
 * lowercase codes elsewhere.
 */
package com.taltevo.rest.general_approval;

/**
 * Where a general form comes from; the code is the source type string sent with the form.
 */
public enum GeneralFormSourceType {

    GENERAL_APPROVE("GENERAL_APPROVE");

    private String code;

    GeneralFormSourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
