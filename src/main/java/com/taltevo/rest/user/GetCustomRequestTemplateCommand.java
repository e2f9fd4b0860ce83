/*
 * Carries one request value, a template type string, and renders itself through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

/**
 * Asks for the form template of a kind of service application.
 */
public class GetCustomRequestTemplateCommand {
    /**
     * Free text with no check; a null is stored as is.
     */
    private String templateType;

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }


    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
