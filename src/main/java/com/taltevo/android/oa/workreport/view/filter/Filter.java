/*
 * Contract for each section of FilterPopupWindow: it supplies a view to stack, returns its choice
 * as ContentValues for the popup to merge, accepts values, and clears itself on Reset.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.view.View;

/**
 * One section of a FilterPopupWindow: its view and its chosen values.
 */
public interface Filter {

    View getFilterView();

    /** The chosen values; empty when nothing is chosen. */
    ContentValues getValues();

    /** Hands the filter its data or its chosen values. */
    void setValues(ContentValues values);

    /** Clears the choice. */
    void reset();
}
