/*
 * Holds the same single formRouter string as FlowFormConfigDTO and is read when a node's
 * formRelationType is 1. The value is nullable and unchecked.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

/**
 * The form directly related to a flow node, with the router of its form page.
 */
public class FlowFormDirectRelationDTO {
    private String formRouter;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getFormRouter() {
        return formRouter;
    }

    public void setFormRouter(String formRouter) {
        this.formRouter = formRouter;
    }
}
