package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Collections;

/** Stands in for MPAndroidChart's PieData: the one data set of a PieChart. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new ArrayList<>(Collections.singletonList(dataSet)));
    }
}
