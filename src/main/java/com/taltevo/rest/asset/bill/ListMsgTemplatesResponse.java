/*
 * Wraps a plain list of template strings and renders itself via StringHelper.toJsonString.
 */
package com.taltevo.rest.asset.bill;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The message templates a bill reminder can use.
 */
public class ListMsgTemplatesResponse {
    private List<String> templates;

    public List<String> getTemplates() {
        return templates;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setTemplates(List<String> templates) {
        this.templates = templates;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
