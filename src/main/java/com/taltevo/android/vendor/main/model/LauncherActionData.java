/*
 * Holds the layout name from a launcher entry's action data, and its toString renders the object
 * as a JSON string.
 */
package com.taltevo.android.vendor.main.model;

import com.taltevo.util.StringHelper;

/**
 * The action data of a launcher entry that opens a launchpad: the layout it shows.
 */
public class LauncherActionData {
    private String layoutName;

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    @Override
    public String toString() {
        // Serializes the object through StringHelper, so the string shows the field values instead
        // of the identity hash.
        return StringHelper.toJsonString(this);
    }
}
