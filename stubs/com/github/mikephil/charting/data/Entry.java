/*
 * x and y are fixed; MPAndroidChart's Entry has setters.
 */
package com.github.mikephil.charting.data;

/**
 * Stands in for MPAndroidChart's Entry: one point of a chart, x and y with the data the caller attaches.
 */
public class Entry {
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
