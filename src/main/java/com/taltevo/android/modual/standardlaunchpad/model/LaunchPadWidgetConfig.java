/*
 * A holder of a background colour string and its opacity, with getters and no setters.
 */
package com.taltevo.android.modual.standardlaunchpad.model;

/**
 * The background a launchpad widget's instance config asks for: a colour ("#rrggbb", with or
 * without "#") and its opacity from 0 to 1.
 */
public class LaunchPadWidgetConfig {
    private String backgroundColor;
    /**
     * Defaults to 1, fully opaque, when nothing sets it.
     */
    private float backgroundAlpha = 1;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public float getBackgroundAlpha() {
        return backgroundAlpha;
    }
}
