/*
 * Carries a list of authorization ids. Because it is a List, it keeps the caller's order and
 * allows duplicates or an empty list.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Sets the keys shown on top.
 */
public class SetTopKeyListCommand {
    private List<Long> authIds;

    public List<Long> getAuthIds() {
        return authIds;
    }

    public void setAuthIds(List<Long> authIds) {
        this.authIds = authIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
