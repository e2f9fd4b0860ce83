/*
 * Chart marker for pie charts that shows the highlighted slice's label followed by its attached
 * data.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.content.Context
import android.widget.TextView

import com.taltevo.android.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry

class PieMarkerView(context: Context?, layoutId: Int) : MarkerView(context, layoutId) {

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        // Only PieEntry values are accepted; any other entry type throws a ClassCastException.
        val entry = e as PieEntry
        findViewById<TextView>(R.id.text).text = "${entry.getLabel()} ${entry.getData()}"
    }
}
