/*
 * Has no typeface or x/y offsets, which MPAndroidChart's ComponentBase also carries.
 */
package com.github.mikephil.charting.components;

/**
 * Stands in for MPAndroidChart's ComponentBase (axes, legend, description): shown or not, text size in
 * dp, text colour.
 */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = 0xFF000000;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
