/*
 * Shows a pie chart and three counts of access records split by authorization kind, using the view
 * model of whichever parent fragment hosts it. onViewCreated sets up the chart's look once.
 * onActivityCreated takes the parent's view model. onResume subscribes to that model's count
 * LiveData, and each emitted array fills the three text views and is passed to drawChart. The
 * parent must be an EnterFragment or LeaveFragment, because onResume's else branch assumes the
 * leave view model was set.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common.PieMarkerView
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.EnterStatisticsViewModel
import com.taltevo.android.vendor.modual.accesscontrol.statistics.viewmodel.LeaveStatisticsViewModel
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import kotlinx.android.synthetic.main.ac_fragment_auth_type.view.*

import kotlin.math.roundToInt

class AuthTypeFragment : Fragment() {

    private lateinit var mEnterViewModel: EnterStatisticsViewModel
    private lateinit var mLeaveViewModel: LeaveStatisticsViewModel
    var type: Byte = -1

    /**
     * This is an instance method, so it is called on an existing fragment; it returns a new
     * fragment whose arguments hold the byte under key "type", which onCreate reads back.
     */
    fun newInstance(authType: Byte): AuthTypeFragment {
        return AuthTypeFragment().apply {
            arguments = Bundle().apply {
                putByte("type", authType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment created without arguments throws here, because of the non-null assertion.
        type = arguments!!.getByte("type")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ac_fragment_auth_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This text appears whenever the chart data is null, which drawChart sets when all three
        // counts are zero.
        requireView().chart.setNoDataText("暂无数据") //设置显示文本
        requireView().chart.setNoDataTextColor(ContextCompat.getColor(requireContext(), R.color.sdk_color_114))
        requireView().chart.setNoDataTextTypeface(Typeface.DEFAULT_BOLD);
        requireView().chart.setUsePercentValues(false)
        requireView().chart.description.isEnabled = false

        // 设置额外边距.
        requireView().chart.setExtraOffsets(5f, 10f, 5f, 5f)
        requireView().chart.dragDecelerationFrictionCoef = 0.95f

        // 设置中间圆.
        requireView().chart.setDrawHoleEnabled(true)
        requireView().chart.setHoleColor(Color.WHITE)

        // 设置透明中间圆.
        requireView().chart.setTransparentCircleColor(Color.WHITE)
        requireView().chart.setTransparentCircleAlpha(110)

        // A hole radius of 58 percent of the pie radius turns the pie into a ring, and a zero
        // transparent-circle radius keeps the translucent band from being drawn.
        requireView().chart.holeRadius = 58f
        requireView().chart.transparentCircleRadius = 0f

        // An angle of -90 degrees makes the first slice start at the top instead of at the right.
        requireView().chart.rotationAngle = -90f

        // disable rotation of the chart by touch
        requireView().chart.isRotationEnabled = false
        // Tap highlighting stays on so that the marker set in drawChart can appear over a tapped
        // slice.
        requireView().chart.isHighlightPerTapEnabled = true

        // The animation runs once here; later redraws in drawChart only invalidate the chart.
        requireView().chart.animateY(1000, Easing.EaseInOutQuad) //设置动画
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only one of the two lateinit models is assigned, depending on the parent's type.
        if (parentFragment is EnterFragment) {
            mEnterViewModel = (parentFragment as EnterFragment).mViewModel
        } else if (parentFragment is LeaveFragment) {
            mLeaveViewModel = (parentFragment as LeaveFragment).mViewModel
        }
    }

    override fun onResume() {
        super.onResume()
        if (parentFragment is EnterFragment) {
            // Each emitted array is read by index: 0 is regular, 1 is temporary and 2 is
            // unauthorized, so it must hold at least three elements.
            mEnterViewModel.getEnterAuthTypeCount().observe(this, object : Observer<Array<Long>> {
                override fun onChanged(ls: Array<Long>) {
                    requireView().tv_common_count.text = ls[0].toString()
                    requireView().tv_temp_count.text = ls[1].toString()
                    requireView().tv_unauth_count.text = ls[2].toString()
                    drawChart(ls)
                }
            })
        } else {
            mLeaveViewModel.getLeaveAuthTypeCount().observe(this, object : Observer<Array<Long>> {
                override fun onChanged(ls: Array<Long>) {
                    requireView().tv_common_count.text = ls[0].toString()
                    requireView().tv_temp_count.text = ls[1].toString()
                    requireView().tv_unauth_count.text = ls[2].toString()
                    drawChart(ls)
                }
            })
        }
    }

    // 绘制饼状图
    private fun drawChart(ls: Array<Long>) {
        // Clearing the data shows the no-data text, and it also keeps the total below from being
        // zero.
        if (ls[0] == 0L && ls[1] == 0L && ls[2] == 0L) {
            requireView().chart.data = null
            requireView().chart.invalidate()
            return
        }
        val total: Long = ls[0] + ls[1] + ls[2]
        // Example: counts 3, 1, 0 give a total of 4 and percentages 75, 25, 0. Rounding each share
        // separately can miss 100, since 1, 1, 1 gives 33 each.
        val commonPercent = (ls[0].toFloat() / total * 100f).roundToInt()
        val tempPercent = (ls[1].toFloat() / total * 100f).roundToInt()
        val unAuthPercent = (ls[2].toFloat() / total * 100f).roundToInt()
        // Slice size comes from the raw count, and the rounded percent string is stored as the
        // entry's data object beside its label.
        val commonEntry = PieEntry(ls[0].toFloat(), "常规授权", "$commonPercent%")
        val tempEntry = PieEntry(ls[1].toFloat(), "临时授权", "$tempPercent%")
        val unauthEntry = PieEntry(ls[2].toFloat(), "未授权", "$unAuthPercent%")
        val entries = ArrayList<PieEntry>()
        entries.add(commonEntry)
        entries.add(tempEntry)
        entries.add(unauthEntry)
        val pieDataSet = PieDataSet(entries, "")
        val colors = ArrayList<Int>()
        // Colors are applied in the same order as the entries, so each index matches its slice.
        colors.add(ContextCompat.getColor(requireContext(), R.color.access_control_enter_common_color))
        colors.add(ContextCompat.getColor(requireContext(), R.color.access_control_enter_temp_color))
        colors.add(ContextCompat.getColor(requireContext(), R.color.access_control_enter_unauth_color))
        pieDataSet.setColors(colors)
        val data = PieData(pieDataSet)
        // Values, entry labels and the legend are all hidden on the chart, so the counts are shown
        // only in the text views.
        data.setDrawValues(false)
        requireView().chart.data = data

        // undo all highlights
        requireView().chart.highlightValues(null)

        // set legend
        requireView().chart.legend.isEnabled = false

        //饼状图不显示扇区标签
        requireView().chart.setDrawEntryLabels(false)
        // A new marker view is created on every redraw, and invalidate then repaints with the new
        // data.
        requireView().chart.marker =
            PieMarkerView(context, R.layout.ac_pie_chart_marker_view)
        requireView().chart.invalidate()
    }
}
