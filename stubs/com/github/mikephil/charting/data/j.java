package com.github.mikephil.charting.data;

import com.github.mikephil.charting.e.b.f;

import java.util.ArrayList;
import java.util.List;

/** Stands in for MPAndroidChart's short name of data.LineData. */
public class j extends LineData {
    public j(List<f> dataSets) {
        super(new ArrayList<>(dataSets));
    }
}
