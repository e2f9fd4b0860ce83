/*
 * Plots door openings over time as two dashed, filled lines, and shows two total counts in text
 * views. onResume observes two view-model streams: the time series goes to drawChart, and the
 * totals go straight to the text views. drawChart either refills the existing data sets or builds
 * styled ones with drawLine. It then wraps both sets in new LineData and sets up the axes. It
 * picks the x-axis formatter and the marker from the view model's current time axis type.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.opendoor

import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.chart.XDateAxisValueFormatter
import com.taltevo.android.vendor.modual.accesscontrol.statistics.chart.XHourAxisValueFormatter
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.LineMarkerView
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.OpenDoorStatisticsViewModel
import com.taltevo.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.rest.aclink.TimeAxisType
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.LineData

import java.text.SimpleDateFormat
import java.util.Locale

class OpenTimeTypeFragment : Fragment() {

    private lateinit var mViewModel: OpenDoorStatisticsViewModel
    private val dateFormat = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
    private val monthFormat = SimpleDateFormat("yyyy年M月", Locale.CHINA)
    /**
     * Overwritten from the view model on every drawChart call; the PER_DAY default only holds
     * until the first call.
     */
    var timeAxisType: Byte = TimeAxisType.PER_DAY.code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ac_fragment_open_time_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LineChart>(R.id.chart).apply {
            description.setEnabled(false)
            setNoDataText("暂无数据")
            setNoDataTextColor(ContextCompat.getColor(requireContext(),R.color.sdk_color_114))
            setNoDataTextTypeface(Typeface.DEFAULT_BOLD)

            setDrawGridBackground(false)
            setDrawBorders(false)

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast requires this fragment to be a child of OpenDoorFragment, and onResume depends
        // on this assignment having run.
        mViewModel = (parentFragment as OpenDoorFragment).mViewModel
    }

    override fun onResume() {
        super.onResume()

        mViewModel.getOpenDoorDataByTime().observe(this, Observer {
            drawChart(it)
        })

        mViewModel.getOpenDoorAuthTotalCount().observe(this, Observer {
            // Index 0 is the total for the first series and index 1 for the second, matching the
            // order of the two lines in the chart.
            requireView().findViewById<TextView>(R.id.tv_common_count).text = it[0].toString()
            requireView().findViewById<TextView>(R.id.tv_temp_count).text = it[1].toString()
        })

    }

    private fun drawChart(it: SparseArray<List<DoorStatisticByTimeDTO>>?) {
        // A null or empty series map clears the chart so that the no-data text appears.
        if (it == null || it.size()==0) {
            requireView().findViewById<LineChart>(R.id.chart).apply {
                data = null
                invalidate()
            }
            return
        }

        var vals1 = ArrayList<Entry>()
        var vals2 = ArrayList<Entry>()

        // Key 0 feeds the first line (color1) and key 1 the second line (color3).
        var commonData = it.get(0)
        commonData.forEach {
            // The x value is createTime with one trailing ":00" removed, then parsed. For example,
            // "14:00" becomes 14f. The full createTime string is kept as the entry's data.
            vals1.add(Entry(it.createTime.removeSuffix(":00").toFloat(), it.number.toFloat(), it.createTime))
        }
        var tempData = it.get(1)
        tempData.forEach {
            vals2.add(Entry(it.createTime.removeSuffix(":00").toFloat(), it.number.toFloat(), it.createTime))
        }

        var vl1: LineDataSet
        var vl2: LineDataSet

        // When the chart already has data sets, their entries are replaced in place, which keeps
        // the styling that drawLine applied. Otherwise new styled sets are built.
        if (requireView().findViewById<LineChart>(R.id.chart).data!=null && requireView().findViewById<LineChart>(R.id.chart).data.getDataSetCount()>0){
            vl1 = requireView().findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(0) as LineDataSet
            vl1.replaceEntries(vals1)

            vl2 = requireView().findViewById<LineChart>(R.id.chart).data.getDataSetByIndex(1) as LineDataSet
            vl2.replaceEntries(vals2)

            requireView().findViewById<LineChart>(R.id.chart).data.notifyDataChanged()
            requireView().findViewById<LineChart>(R.id.chart).notifyDataSetChanged()
        } else {
            vl1 = drawLine(vals1, R.color.access_control_color1)
            vl2 = drawLine(vals2, R.color.access_control_color3)
        }

        // Both paths end here: a new LineData holding the two sets is assigned to the chart.
        val dataSet = ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>()
        dataSet.add(vl1)
        dataSet.add(vl2)

        val data = LineData(dataSet)

        requireView().findViewById<LineChart>(R.id.chart).data = data

        var legend = requireView().findViewById<LineChart>(R.id.chart).legend
        legend.setEnabled(false)

        var xAxis = requireView().findViewById<LineChart>(R.id.chart).xAxis
        xAxis.setEnabled(true)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawLimitLinesBehindData(true)
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(10f)
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_gray_dark))
        xAxis.setDrawAxisLine(true)

        timeAxisType = mViewModel.getTimeAxisType()
        // A code other than PER_DAY or PER_HOUR leaves whatever formatter the axis already had.
        if (timeAxisType == TimeAxisType.PER_DAY.code) {
            xAxis.setValueFormatter(XDateAxisValueFormatter())
        } else if (timeAxisType == TimeAxisType.PER_HOUR.code) {
            xAxis.setValueFormatter(XHourAxisValueFormatter())
        }


        // A granularity of 1 stops the axis from labelling steps smaller than one x unit, such as
        // fractions of the whole-number hours parsed above.
        xAxis.setGranularity(1f)

        // The right axis is turned off. The left axis stays but is drawn without its line, labels
        // or grid, so only the two plotted lines are visible.
        var yAxis = requireView().findViewById<LineChart>(R.id.chart).axisRight
        yAxis.setEnabled(false)


        var yAxis2 = requireView().findViewById<LineChart>(R.id.chart).axisLeft
        yAxis2.setDrawAxisLine(false)
        yAxis2.setDrawLabels(false)
        yAxis2.setDrawGridLines(false)

        yAxis2.setTextSize(10f)
        yAxis2.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray))


        requireView().findViewById<LineChart>(R.id.chart).animateX(800)
        // The marker is given the same time axis type that chose the x formatter, and it reuses
        // the pie chart's marker layout.
        requireView().findViewById<LineChart>(R.id.chart).marker = LineMarkerView(requireContext(), timeAxisType, R.layout.ac_pie_chart_marker_view)
        requireView().findViewById<LineChart>(R.id.chart).invalidate()
    }

    /**
     * Builds one styled series: a dashed stroke 10 long and 5 apart starting at phase 0,
     * horizontal bezier smoothing, and a fill in the divider colour. It draws no point circles, no
     * value text and no highlight crosshair lines.
     */
    private fun drawLine(values: List<Entry>, @ColorRes color: Int): LineDataSet {
        val ld1 = LineDataSet(values, "")
        ld1.setColor(ContextCompat.getColor(requireContext(), color))
        ld1.setLineWidth(2f)
        ld1.enableDashedLine(10f, 5f, 0f)
        ld1.setCubicIntensity(1f)
        ld1.setDrawFilled(true)
        ld1.setFillColor(ContextCompat.getColor(requireContext(), R.color.access_control_divider))

        ld1.setDrawCircles(false)

        ld1.setDrawHorizontalHighlightIndicator(false)
        ld1.setDrawValues(false)
        ld1.setDrawVerticalHighlightIndicator(false)
        ld1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        return ld1
    }


}
