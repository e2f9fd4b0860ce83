/*
 * Shows a donut chart and two count labels comparing two kinds of door opening, using counts from
 * the view model owned by the parent OpenDoorFragment. onViewCreated styles the chart once, and
 * onActivityCreated borrows the parent's view model. onResume then observes the two-element count
 * array. Each emission updates the labels and hands the array to drawChart, which rebuilds the
 * chart data.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.PieMarkerView
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.data.PieData

import kotlin.math.roundToInt

class OpenAuthTypeFragment : Fragment() {

    /**
     * Set in onActivityCreated and first read in onResume, which the lifecycle calls later, so it
     * is initialised before use.
     */
    private lateinit var mViewModel: OpenDoorStatisticsViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ac_fragment_open_auth_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This text shows only while the chart has no data, which drawChart forces by passing null
        // when both counts are zero.
        requireView().findViewById<PieChart>(R.id.chart).setNoDataText("暂无数据")
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.sdk_color_114
            )
        )
        requireView().findViewById<PieChart>(R.id.chart).setNoDataTextTypeface(Typeface.DEFAULT_BOLD)

        // Slices are sized by raw counts; the percentages the user sees are worked out in
        // drawChart instead.
        requireView().findViewById<PieChart>(R.id.chart).setUsePercentValues(false)
        requireView().findViewById<PieChart>(R.id.chart).getDescription().setEnabled(false)
        requireView().findViewById<PieChart>(R.id.chart).setExtraOffsets(5f, 10f, 5f, 5f)

        requireView().findViewById<PieChart>(R.id.chart).setDragDecelerationFrictionCoef(0.95f)

        requireView().findViewById<PieChart>(R.id.chart).setDrawHoleEnabled(true)
        requireView().findViewById<PieChart>(R.id.chart).setHoleColor(Color.WHITE)


        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleColor(Color.WHITE)
        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleAlpha(110)

        // A hole radius of 58 percent of the pie turns it into a donut, and a transparent-circle
        // radius of 0 hides the ring around the hole.
        requireView().findViewById<PieChart>(R.id.chart).setHoleRadius(58f)
        requireView().findViewById<PieChart>(R.id.chart).setTransparentCircleRadius(0f)

        // -90 degrees starts the first slice at the top of the circle instead of at the right.
        requireView().findViewById<PieChart>(R.id.chart).setRotationAngle(-90f)
        requireView().findViewById<PieChart>(R.id.chart).setRotationEnabled(false)
        requireView().findViewById<PieChart>(R.id.chart).setHighlightPerTapEnabled(true)

        requireView().findViewById<PieChart>(R.id.chart).animateY(1000, Easing.EaseInOutQuad)


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast throws if this fragment is hosted by anything other than an OpenDoorFragment.
        mViewModel = (parentFragment as OpenDoorFragment).mViewModel
    }

    override fun onResume() {
        super.onResume()
        // The observer is tied to this fragment's lifecycle and is registered on every resume.
        mViewModel.getOpenDoorAuthTotalCount().observe(this, Observer {
            var it = it
            // Index 0 feeds the common-count label and index 1 the temporary-count label, so the
            // array needs at least two elements.
            requireView().findViewById<TextView>(R.id.tv_common_count).setText(it[0].toString())
            requireView().findViewById<TextView>(R.id.tv_temp_count).setText(it[1].toString())
            drawChart(it)
        })
    }

    private fun drawChart(it: Array<Long>) {

        // Both counts are zero, so sum would be zero and the division below would give NaN.
        // Clearing the data shows the no-data text instead.
        if (it[0] == 0L && it[1] == 0L) {
            requireView().findViewById<PieChart>(R.id.chart).setData(null)
            requireView().findViewById<PieChart>(R.id.chart).invalidate()
            return
        }

        val sum = it[0] + it[1]
        // Each share is rounded on its own, so the labels can add up to more than 100. For 1 and
        // 7, 12.5 rounds to 13 and 87.5 rounds to 88.
        var f1 = (it[0].toFloat() / sum * 100).roundToInt()
        var f2 = (it[1].toFloat() / sum * 100).roundToInt()

        val entries = ArrayList<PieEntry>()
        // The percent string is attached as the entry's data object, since value labels, entry
        // labels and the legend are all turned off below.
        entries.add(
            PieEntry(
                it[0].toFloat(),
                "常规开门",
                f1.toString()+"%"
            )
        )
        entries.add(
            PieEntry(
                it[1].toFloat(),
                "临时开门",
                f2.toString()+"%"
            )
        )
        val dataSet = PieDataSet(entries, "")

        val colors = ArrayList<Int>()
        // Colours match the entries by position: the first colour goes to the common entry and the
        // second to the temporary entry.
        colors.add(ContextCompat.getColor(requireContext(), R.color.access_control_color5))
        colors.add(ContextCompat.getColor(requireContext(), R.color.access_control_color6))
        dataSet.setColors(colors)
        val data = PieData(dataSet)
        data.setDrawValues(false)
        requireView().findViewById<PieChart>(R.id.chart).setData(data)
        // undo all highlights
        requireView().findViewById<PieChart>(R.id.chart).highlightValues(null)
        requireView().findViewById<PieChart>(R.id.chart).getLegend().setEnabled(false)
        requireView().findViewById<PieChart>(R.id.chart).setDrawEntryLabels(false)
        requireView().findViewById<PieChart>(R.id.chart).setMarker(
            PieMarkerView(
                context,
                R.layout.ac_pie_chart_marker_view
            )
        )


        // Redraws the chart with the new data, settings and marker.
        requireView().findViewById<PieChart>(R.id.chart).invalidate()

    }

}
