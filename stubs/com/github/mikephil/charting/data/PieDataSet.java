package com.github.mikephil.charting.data;

import java.util.List;

/** Stands in for MPAndroidChart's PieDataSet: the slices of a pie, coloured in turn. */
public class PieDataSet extends DataSet<PieEntry> {
    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
