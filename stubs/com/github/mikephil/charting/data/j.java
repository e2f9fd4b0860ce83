package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** Stands in for MPAndroidChart's short name of data.LineData. */
public class j extends LineData {
    public j(List<ILineDataSet> dataSets) {
        super(new ArrayList<>(dataSets));
    }
}
