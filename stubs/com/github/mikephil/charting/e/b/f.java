package com.github.mikephil.charting.e.b;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Stands in for MPAndroidChart's short name of interfaces.datasets.ILineDataSet. */
public interface f extends ILineDataSet {
}
