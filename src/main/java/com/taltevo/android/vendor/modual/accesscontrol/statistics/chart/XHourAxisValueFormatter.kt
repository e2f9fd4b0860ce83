/*
 * Formats chart axis values as hour labels such as 8:00.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.components.AxisBase

import java.text.DecimalFormat

class XHourAxisValueFormatter : ValueFormatter() {

    /**
     * The colon is a literal suffix character and '00' is quoted, so 13.4 becomes 13:00 and 8
     * becomes 8:00.
     */
    private val mFormat = DecimalFormat("##:'00'")

    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return mFormat.format(value)
    }
}
