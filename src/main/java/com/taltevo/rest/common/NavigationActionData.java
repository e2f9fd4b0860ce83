/*
 * Carries one layout name as navigation action data. The field is a plain string with no check,
 * and toString defers to StringHelper.toJsonString.
 */
package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

/**
 * Action data of a navigation launchpad: the layout to show.
 */
public class NavigationActionData {
    private String layoutName;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
