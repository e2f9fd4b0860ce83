/*
 * Chart marker that labels a highlighted line-chart point with its x value and its count, and sits
 * centred above the point.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.content.Context
import android.widget.TextView

import com.taltevo.android.R
import com.taltevo.rest.aclink.TimeAxisType
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.MPPointF

import java.text.DecimalFormat

class LineMarkerView(context: Context?, val timeAxisType: Byte, layoutId: Int) : MarkerView(context, layoutId) {

    private val mDateFormat = DecimalFormat("#'日'")
    private val mHourFormat = DecimalFormat("##:'00'")
    private var type = ""

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Per-day axes format x with mDateFormat, so 5.0 reads "5日"; per-hour axes use
        // mHourFormat, so 14.0 reads "14:00". The y value is cut to an integer, 3.9 giving 3,
        // before "次". Any other axis code leaves the text as it was.
        if (timeAxisType == TimeAxisType.PER_DAY.code) {
            findViewById<TextView>(R.id.text).text = "${mDateFormat.format(e?.getX())} ${e?.getY()?.toInt()}次"
        } else if (timeAxisType == TimeAxisType.PER_HOUR.code) {
            findViewById<TextView>(R.id.text).text = "${mHourFormat.format(e?.getX())} ${e?.getY()?.toInt()}次"
        }
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -height.toFloat())
    }
}
