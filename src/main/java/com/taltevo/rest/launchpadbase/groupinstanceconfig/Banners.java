/*
 * Bean for the look of a banners group: a Byte background type plus three color strings. Each is
 * set and read on its own, and the bean is rendered through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.groupinstanceconfig;

import com.taltevo.util.StringHelper;

/**
 * Instance config of a banners group: background type (1 color, 2 gradient) and colors.
 */
public class Banners {
    /**
     * Boxed Byte, so null means the type was never set; the class neither checks it against the
     * listed values nor clears the colors that a type leaves unused.
     */
    private Byte backgroundType;

    private String color;

    private String topColor;

    private String bottomColor;

    public Byte getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(Byte backgroundType) {
        this.backgroundType = backgroundType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTopColor() {
        return topColor;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }

    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
