/*
 * Formats chart axis values as whole-number labels followed by a fixed day suffix.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.components.AxisBase

import java.text.DecimalFormat

class XDateAxisValueFormatter : ValueFormatter() {

    /**
     * No fraction digits and half-even rounding, so 12.6 becomes 13 and 12.5 becomes 12, each
     * followed by the suffix.
     */
    private val mFormat = DecimalFormat("#'日'")

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return mFormat.format(value)
    }
}
