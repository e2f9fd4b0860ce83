package com.github.mikephil.charting.h;

/** Stands in for MPAndroidChart's short name of utils.MPPointF: a point in pixels. */
public class e {
    public float x;
    public float y;

    public e(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
