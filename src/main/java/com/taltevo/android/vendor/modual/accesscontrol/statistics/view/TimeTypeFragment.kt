/*
 * Shows entry or leave statistics for doors: three category counts in text views and a line chart
 * with one dashed, filled series per category. The data comes from the parent fragment's view
 * model. onActivityCreated takes the view model from an EnterFragment or LeaveFragment parent, and
 * onResume then observes its count and time-series LiveData, so that order is required. drawChart
 * turns a SparseArray keyed 0, 1 and 2 into three line sets. It reuses the chart's existing sets
 * when there are any, then sets the axes and marker according to the view model's time axis type.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view

import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.chart.XDateAxisValueFormatter
import com.taltevo.android.vendor.modual.accesscontrol.statistics.chart.XHourAxisValueFormatter
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.LineMarkerView
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.EnterStatisticsViewModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.LeaveStatisticsViewModel
import com.taltevo.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.rest.aclink.TimeAxisType
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.ac_fragment_time_type.*

class TimeTypeFragment: Fragment() {

    private val dateFormat = SimpleDateFormat("yyyy年M月d日", Locale.CHINA)
    private val monthFormat = SimpleDateFormat("yyyy年M月", Locale.CHINA)
    private val mDateFormat = DecimalFormat("#'日'")
    private val mHourFormat = DecimalFormat("##:'00'")

    private lateinit var mEnterViewModel: EnterStatisticsViewModel
    private lateinit var mLeaveViewModel: LeaveStatisticsViewModel
    // Holds -1 until onCreate reads the "type" argument.
    var type: Byte = -1
    // Refreshed from the view model on each drawChart call; it picks the x-axis formatter and is
    // passed to the marker view.
    var timeAxisType: Byte = TimeAxisType.PER_DAY.code

    // Called on an existing instance, it returns a new fragment whose arguments carry type under
    // the "type" key that onCreate reads back.
    fun newInstance(type: Byte): TimeTypeFragment {
        val fragment = TimeTypeFragment()
        val bundle = Bundle()
        bundle.putByte("type", type)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must have been set, as newInstance does, or the !! throws.
        type = arguments!!.getByte("type")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ac_fragment_time_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These settings control the empty state, which appears whenever the chart's data is set
        // to null below.
        chart.description.isEnabled = false
        chart.setNoDataText("暂无数据")
        chart.setNoDataTextColor(ContextCompat.getColor(context!!, R.color.sdk_color_114))
        chart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD)
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only the lateinit field matching the parent's type gets initialised, so later code must
        // branch on the same parent check before touching a view model.
        if(this.parentFragment is EnterFragment){
            mEnterViewModel = (this.parentFragment as EnterFragment).mViewModel
        }else if (this.parentFragment is LeaveFragment){
            mLeaveViewModel = (this.parentFragment as LeaveFragment).mViewModel
        }
    }

    override fun onResume() {
        super.onResume()
        if(this.parentFragment is EnterFragment){
            // Counts are read by index: 0, 1 and 2 fill the common, temporary and unauthorised
            // text views. When all three are zero the chart is cleared even if series data
            // arrived.
            mEnterViewModel.getEnterAuthTypeCount().observe(this, Observer {
                tv_common_count.text = it[0].toString()
                tv_temp_count.text = it[1].toString()
                tv_unauth_count.text = it[2].toString()
                if(it[0] == 0L && it[1] == 0L && it[2] == 0L) {
                    this.chart.setData(null)
                    this.chart.invalidate()
                }
            })
            mEnterViewModel.getEnterDataByTime().observe(this, Observer {
                drawChart(it)
            })
        }else{
            // Any parent that is not an EnterFragment takes this branch and uses the leave view
            // model.
            mLeaveViewModel.getLeaveAuthTypeCount().observe(this, Observer {
                tv_common_count.text = it[0].toString()
                tv_temp_count.text = it[1].toString()
                tv_unauth_count.text = it[2].toString()
                if(it[0] == 0L && it[1] == 0L && it[2] == 0L) {
                    this.chart.setData(null)
                    this.chart.invalidate()
                }
            })
            mLeaveViewModel.getLeaveDataByTime().observe(this, Observer {
                drawChart(it)
            })
        }
    }

    private fun drawChart(list: SparseArray<List<DoorStatisticByTimeDTO>>?){
        // A null or empty array clears the chart and skips all axis setup.
        if(list == null || list.size() == 0) {
            this.chart.setData(null)
            this.chart.invalidate()
            return
        }
        val values1 = ArrayList<Entry>() // 普通点
        val values2 = ArrayList<Entry>() // 临时点
        // Third series, which is index 2 and is shown in the unauthorised count view.
        val values3 = ArrayList<Entry>()

        // Each key holds one category's list. A createTime such as "08:00" loses its ":00" suffix
        // and "08" becomes x = 8.0. The full createTime is kept as the entry's data. A value that
        // is still not numeric after stripping makes toFloat throw.
        list?.get(0).run {
            this?.forEach {
                val input = it.createTime.removeSuffix(":00")
                values1.add(Entry(input.toFloat(), it.number.toFloat(), it.createTime))
            }
        }
        list?.get(1).run {
            this?.forEach {
                val input = it.createTime.removeSuffix(":00")
                values2.add(Entry(input.toFloat(), it.number.toFloat(), it.createTime))
            }
        }
        list?.get(2).run {
            this?.forEach {
                val input = it.createTime.removeSuffix(":00")
                values3.add(Entry(input.toFloat(), it.number.toFloat(), it.createTime))
            }
        }

        val set1: LineDataSet
        val set2: LineDataSet
        val set3: LineDataSet
        // Reuse assumes that any existing chart data holds at least three line sets at indices 0
        // to 2.
        if (chart.data != null &&
            chart.data.dataSetCount > 0) {
            set1 = chart.data.getDataSetByIndex(0) as LineDataSet
            // 更新数据
            set1.replaceEntries(values1)
            set2 = chart.data.getDataSetByIndex(1) as LineDataSet
            set2.replaceEntries(values2)
            set3 = chart.data.getDataSetByIndex(2) as LineDataSet
            set3.replaceEntries(values3)

            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
        } else {
            set1 = drawLine(values1, R.color.access_control_color1)
            set2 = drawLine(values2, R.color.access_control_color2)
            set3 = drawLine(values3, R.color.access_control_color3)
        }
        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1)
        dataSets.add(set2)
        dataSets.add(set3)
        // Whichever path ran, a new LineData wrapping the three sets replaces the chart's data.
        val data = LineData(dataSets)
        chart.data = data


        // 图例
        val l = chart.legend
        l.isEnabled = false

        val xAxis = chart.xAxis
        xAxis.isEnabled = true
        xAxis.setDrawLabels(true) // 是否显示文字
        xAxis.setDrawGridLines(false) // 是否显示网格线
        xAxis.setDrawLimitLinesBehindData(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.textSize = 10f
        xAxis.textColor = ContextCompat.getColor(context!!, R.color.sdk_color_gray_dark);
        xAxis.isAvoidFirstLastClippingEnabled  = true  // X轴显示完整

        // If the parent is neither type, the previous timeAxisType is kept.
        if(this.parentFragment is EnterFragment){
            timeAxisType = mEnterViewModel.getTimeAxisType()
        }else if (this.parentFragment is LeaveFragment){
            timeAxisType = mLeaveViewModel.getTimeAxisType()
        }
        // Only PER_DAY and PER_HOUR set a formatter; any other code leaves whatever formatter the
        // axis already had.
        if(timeAxisType == TimeAxisType.PER_DAY.code){
            xAxis.valueFormatter = XDateAxisValueFormatter()
        }else if(timeAxisType == TimeAxisType.PER_HOUR.code){
            xAxis.valueFormatter = XHourAxisValueFormatter()
        }

        // 小数点
        xAxis.granularity = 1f // minimum axis-step (interval) is 1

        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false

        // Labels and lines are hidden, but the left axis still sets the y scale for the series.
        val leftAxis = chart.axisLeft
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false) // 是否显示网格线
        leftAxis.textSize = 10f
        leftAxis.textColor = ContextCompat.getColor(context!!, R.color.gray);

        // A new marker is created on every draw and gets the current time axis type.
        val mv = LineMarkerView(context, timeAxisType, R.layout.ac_pie_chart_marker_view)
        chart.marker = mv


        chart.invalidate()
    }


    // Builds one styled series. The line is dashed, 10 on and 5 off with phase 0, and uses
    // horizontal Bezier smoothing. Every series shares one fill colour; circles and value labels
    // are off. The label is empty because the legend is disabled.
    private fun drawLine(values: List<Entry>, @ColorRes colorRes: Int): LineDataSet{
        val set1 = LineDataSet(values, "")// 标签
        set1.color = ContextCompat.getColor(context!!, colorRes)
        set1.lineWidth = 2f
        set1.enableDashedLine(10f, 5f, 0f)
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.cubicIntensity = 1f
        // 填充背景
        set1.setDrawFilled(true)
        set1.fillColor = ContextCompat.getColor(context!!, R.color.access_control_divider)
        // 圆点
        set1.setDrawCircles(false)
        // 数值
        set1.setDrawValues(false)
        return set1
    }


}
