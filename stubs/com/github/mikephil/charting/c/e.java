package com.github.mikephil.charting.c;

import com.github.mikephil.charting.components.a;

/** Stands in for MPAndroidChart's short name of formatter.ValueFormatter: the text of an axis value. */
public class e {
    public String getAxisLabel(float value, a axis) {
        return String.valueOf(value);
    }
}
