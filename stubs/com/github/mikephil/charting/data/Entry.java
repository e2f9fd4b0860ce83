package com.github.mikephil.charting.data;

/**
 * Stands in for MPAndroidChart's Entry: one point of a chart, x and y with the data the caller attaches.
 * Short names: i() = getX, b() = getY, h() = getData.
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

    public float i() {
        return getX();
    }

    public float getY() {
        return y;
    }

    public float b() {
        return getY();
    }

    public Object getData() {
        return data;
    }

    public Object h() {
        return getData();
    }
}
