package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** Stands in for MPAndroidChart's IDataSet: the entries of one data set, their colours and value texts. */
public interface IDataSet<T extends Entry> {
    /**
     * MPAndroidChart's IDataSet has no getEntries; it gives entries through getEntryForIndex.
     */
    List<T> getEntries();

    String getLabel();

    int getColor(int index);

    boolean isDrawValuesEnabled();

    void setDrawValues(boolean enabled);
}
