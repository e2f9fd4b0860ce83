/*
 * Shows how often doors were opened by each of four methods, as four text counts and a donut pie
 * chart. onViewCreated styles the chart once, and onActivityCreated takes the view model from the
 * parent OpenDoorFragment. onResume then observes the count array, and each emission updates the
 * text views and calls drawChart. Because onResume reads mViewModel, onActivityCreated must run
 * before it.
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

class OpenDoorMethodFragment : Fragment() {

    /**
     * Assigned in onActivityCreated; the cast there throws unless this fragment is a child of
     * OpenDoorFragment.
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
        return inflater.inflate(R.layout.ac_fragment_open_door_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Styling only; slices are supplied later by drawChart, and until then the no-data text is
        // shown.
        requireView().findViewById<PieChart>(R.id.chart).apply {
            setNoDataText("暂无数据")
            setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_114))
            setNoDataTextTypeface(Typeface.DEFAULT_BOLD)

            setUsePercentValues(false)
            description.setEnabled(false)
            // extra offsets: left, top, right, bottom
            setExtraOffsets(5f, 10f, 5f, 5f)

            dragDecelerationFrictionCoef = 0.95f

            setDrawHoleEnabled(true)
            setHoleColor(Color.WHITE)

            setTransparentCircleColor(Color.WHITE)
            setTransparentCircleAlpha(110)

            // The hole takes 58 percent of the radius, giving a donut; a transparent circle radius
            // of 0 means the translucent ring set above is not drawn.
            holeRadius = 58f
            transparentCircleRadius = 0f

            // -90 degrees is the same angle as 270, so the first slice starts at the top of the
            // circle.
            rotationAngle = -90f
            // disable rotation of the chart by touch
            setRotationEnabled(false)
            setHighlightPerTapEnabled(true)

            animateY(1000, Easing.EaseInOutQuad)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = (parentFragment as OpenDoorFragment).mViewModel
    }

    override fun onResume() {
        super.onResume()

        // The array is read by fixed index, so it must hold at least four counts, in the order
        // Bluetooth, remote, QR scan, facial.
        mViewModel.getOpenDoorMethodCount().observe(this, Observer {
            requireView().findViewById<TextView>(R.id.tv_ble_count).text = it[0].toString()
            requireView().findViewById<TextView>(R.id.tv_remote_count).text = it[1].toString()
            requireView().findViewById<TextView>(R.id.tv_qr_scan_count).text = it[2].toString()
            requireView().findViewById<TextView>(R.id.tv_facial_count).text = it[3].toString()
            drawChart(it)
        })
    }

    /**
     * Slices are built in the same index order as the text views, so the colours and the counts
     * line up.
     */
    private fun drawChart(it: Array<Long>) {
        when {
            // When all counts are zero the else branch clears the chart, which also keeps total
            // from being zero in the divisions below.
            it[0] != 0L || it[1] != 0L || it[2] != 0L || it[3] != 0L -> {
                var total = (it[0] + it[1] + it[2] + it[3])
                // Each percentage is rounded on its own. For example, counts 3, 1, 0, 1 give a
                // total of 5 and percentages 60, 20, 0, 20. Counts 1, 1, 1, 0 give 33 each, which
                // sums to 99.
                var bluePercent = (it[0].toFloat() / total * 100).roundToInt()
                var remotePercent = (it[1].toFloat() / total * 100).roundToInt()
                var qrScanPercent = (it[2].toFloat() / total * 100).roundToInt()
                var facialPercent = (it[3].toFloat() / total * 100).roundToInt()

                // The third argument stores the percentage text as the entry's data object; the
                // slice size itself is the raw count.
                var pe1 = PieEntry(it[0].toFloat(), "蓝牙开门", "$bluePercent%")
                var pe2 = PieEntry(it[1].toFloat(), "远程开门", "$remotePercent%")
                var pe3 = PieEntry(it[2].toFloat(), "扫码开门", "$qrScanPercent%")
                var pe4 = PieEntry(it[3].toFloat(), "人脸识别", "$facialPercent%")

                var list = ArrayList<PieEntry>()

                list.add(pe1)
                list.add(pe2)
                list.add(pe3)
                list.add(pe4)
                var pds = PieDataSet(list, "")

                var colorArray = ArrayList<Int>()
                // Colours are applied to entries in list order, so color1 goes with index 0, and
                // so on.
                colorArray.add(ContextCompat.getColor(requireContext(), R.color.access_control_color1))
                colorArray.add(ContextCompat.getColor(requireContext(), R.color.access_control_color2))
                colorArray.add(ContextCompat.getColor(requireContext(), R.color.access_control_color3))
                colorArray.add(ContextCompat.getColor(requireContext(), R.color.access_control_color4))

                pds.setColors(colorArray)

                var pd = PieData(pds)

                // Neither values nor entry labels are drawn on the slices (see also
                // setDrawEntryLabels below), so the marker is the only place per-slice detail
                // appears on the chart.
                pd.setDrawValues(false)

                requireView().findViewById<PieChart>(R.id.chart).apply {
                    data = pd
                    // Clears any earlier highlight so that no marker stays attached to data that
                    // has just been replaced.
                    highlightValues(null)

                    legend.run {
                        setEnabled(false)
                    }

                    setDrawEntryLabels(false)

                    var mv = PieMarkerView(requireContext(), R.layout.ac_pie_chart_marker_view)
                    marker = mv

                    invalidate()
                }
            }
            else -> {
                requireView().findViewById<PieChart>(R.id.chart).apply {
                    // Null data makes the chart show the no-data text set up in onViewCreated.
                    data = null
                    invalidate()
                }
            }
        }

    }
}
