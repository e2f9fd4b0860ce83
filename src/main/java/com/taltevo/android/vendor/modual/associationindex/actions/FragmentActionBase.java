/*
 * Abstract base that keeps an action's name, type and data for subclasses, which turn them into
 * the page's Fragment in newInstance.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import androidx.fragment.app.Fragment;

/**
 * Makes the page of a navigation action (its name, type and data).
 */
public abstract class FragmentActionBase {
    protected String actionName;
    protected byte actionType;
    protected String actionData;

    /**
     * The values are stored as given, with no null check.
     */
    public FragmentActionBase(String actionName, byte actionType, String actionData) {
        this.actionName = actionName;
        this.actionType = actionType;
        this.actionData = actionData;
    }

    /**
     * The action's page; with lazy it is made when first shown.
     */
    public abstract Fragment newInstance(boolean lazy);
}
