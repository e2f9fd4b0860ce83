package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Stands in for MPAndroidChart's ILineDataSet: a data set a LineChart draws as a line. */
public interface ILineDataSet extends IDataSet<Entry> {
}
