package com.github.mikephil.charting.data;

/** Stands in for MPAndroidChart's short name of data.PieData. */
public class m extends PieData {
    public m(PieDataSet dataSet) {
        super(dataSet);
    }
}
