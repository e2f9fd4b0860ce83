/*
 * Holds the four envelope fields shared by every answer type as a mutable bean. Subclasses such as
 * StringRestResponse and ActivingRestResponse inherit these fields and toString, and add only
 * their own payload field.
 */
package com.taltevo.rest;

import com.taltevo.util.StringHelper;

/**
 * The JSON envelope of every server answer: version, errorCode, errorScope, errorDescription.
 * Subclasses add the typed payload as "response".
 */
public class RestResponseBase {
    private String version;
    /**
     * Boxed Integer, so an answer without errorCode leaves it null rather than 0, and callers must
     * null-check it before comparing.
     */
    private Integer errorCode;
    private String errorScope;
    private String errorDescription;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorScope() {
        return errorScope;
    }

    public void setErrorScope(String errorScope) {
        this.errorScope = errorScope;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
