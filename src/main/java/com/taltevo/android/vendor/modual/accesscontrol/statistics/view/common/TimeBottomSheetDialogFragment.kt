/*
 * Bottom sheet that switches R.id.content between DateFragment (segment 0) and MonthFragment
 * (segment 1), giving both its own position argument. Each child posts a ChooseTimeEvent when a
 * value is picked. The sheet is registered on the default EventBus from onStart to onStop and
 * dismisses on any such event.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseTimeEvent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sevenheaven.segmentcontrol.SegmentControl

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TimeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private var index = 0

    /**
     * The child currently visible in R.id.content; switchContent hides it when another segment is
     * chosen.
     */
    private var mCurrentFragment: Fragment? = null
    /**
     * Created on first use of their segment and then kept, so returning to a segment shows the
     * same instance, with its state, instead of adding a new one.
     */
    private var mDateFragment: DateFragment? = null
    private var mMonthFragment: MonthFragment? = null
    /**
     * Selected segment, restored on the control when the view is created again.
     */
    private var mCurrentIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        index = arguments!!.getInt("index", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ac_fragment_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mCurrentFragment == null) {
            mCurrentFragment = DateFragment.newInstance(index)
        }
        // replace clears whatever R.id.content holds before adding the current child.
        childFragmentManager.beginTransaction().replace(R.id.content, mCurrentFragment!!).commit()
        view.findViewById<SegmentControl>(R.id.segment_control).setSelectedIndex(mCurrentIndex)
        view.findViewById<SegmentControl>(R.id.segment_control).setOnSegmentControlClickListener(object : SegmentControl.a {
            // This index is the clicked segment and shadows the field, hence the qualified this@
            // reference for the position argument.
            override fun onSegmentControlClick(index: Int) {
                when (index) {
                    0 -> {
                        if (mDateFragment == null) {
                            mDateFragment = DateFragment.newInstance(this@TimeBottomSheetDialogFragment.index)
                        }
                        switchContent(mCurrentFragment, mDateFragment)
                        mCurrentFragment = mDateFragment
                        mCurrentIndex = 0
                    }
                    1 -> {
                        if (mMonthFragment == null) {
                            mMonthFragment = MonthFragment.newInstance(this@TimeBottomSheetDialogFragment.index)
                        }
                        switchContent(mCurrentFragment, mMonthFragment)
                        mCurrentFragment = mMonthFragment
                        mCurrentIndex = 1
                    }
                    else -> {

                    }
                }
            }

        })
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    private fun switchContent(from: Fragment?, to: Fragment?) {
        // Does nothing when either side is missing.
        if (to == null || from == null) {
            return
        }
        val transaction = childFragmentManager.beginTransaction()
        if (!to.isAdded) { // 先判断是否被add过
            transaction.hide(from).add(R.id.content, to).commitAllowingStateLoss() // 隐藏当前的fragment，add下一个
        } else {
            transaction.hide(from).show(to).commitAllowingStateLoss() // 隐藏当前的fragment，显示下一个
        }
    }

    /**
     * MAIN delivers on the main thread, so dismiss runs there whichever thread posted. No field of
     * the event is read, so a choice from either child closes the sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(event: ChooseTimeEvent) {
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started; events posted before onStart or after onStop are not
        // received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        fun newInstance(position: Int): TimeBottomSheetDialogFragment {
            val args = Bundle()
            args.putInt("index", position)
            val fragment = TimeBottomSheetDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}
