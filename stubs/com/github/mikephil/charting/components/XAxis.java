/*
 * Has no label rotation, which MPAndroidChart's XAxis offers through setLabelRotationAngle.
 */
package com.github.mikephil.charting.components;

/** Stands in for MPAndroidChart's XAxis: where its labels go. */
public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** Keeps the first and last label inside the chart instead of centring them on their value. */
    public void setAvoidFirstLastClippingEnabled(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }
}
