/*
 * Holds one row of the category manager. It has only getters, so each field keeps the value it was
 * created with and may be null.
 */
package com.taltevo.android.oa.remind.bean;

/**
 * A reminder category: its name, colour (#RRGGBB) and the short text of whom it is shared with.
 */
public class OARemindCategoryBean {
    private String name;
    private String colour;
    private String shareShortDisplay;

    public String getName() {
        return name;
    }

    public String getColour() {
        return colour;
    }

    public String getShareShortDisplay() {
        return shareShortDisplay;
    }
}
