/*
 * Shows a month picker and, when a month is selected, posts a ChooseTimeEvent on the default
 * EventBus. The event holds the start of that month, the position passed to newInstance and the
 * PER_DAY axis code. TimeBottomSheetDialogFragment hosts it beside DateFragment and dismisses
 * itself on that event.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseTimeEvent
import com.taltevo.rest.aclink.TimeAxisType
import com.sinfeeloo.monthpicker.MonthPicker

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class MonthFragment : Fragment() {

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance supplies this argument; without arguments the fragment throws here.
        index = arguments!!.getInt("index", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView: View = inflater.inflate(R.layout.ac_dialog_month, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pickerView: MonthPicker = view.findViewById(R.id.monthPicker)
        pickerView.setOnMonthSelectEventListener(object : MonthPicker.a {
            override fun onMonthSelected(year: String?, month: String?) {
                val calendar = Calendar.getInstance()
                // Year and month arrive as strings; a null or non-numeric value throws here.
                calendar[Calendar.YEAR] = year?.toInt()!!
                // Subtracting one maps a month string counted from 1 onto zero-based
                // Calendar.MONTH, so "3" becomes 2, which is March.
                calendar[Calendar.MONTH] = (month?.toInt()!! - 1)
                // For the Gregorian calendar this minimum is 1, the first day of the month.
                calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
                // Clearing the time leaves the timestamp at local midnight.
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0

                val event = ChooseTimeEvent()
                event.time = calendar.timeInMillis
                event.position = index
                event.timeAxisType = TimeAxisType.PER_DAY.code
                EventBus.getDefault().post(event)
            }
        })
    }

    companion object {
        fun newInstance(position: Int): MonthFragment {
            val args = Bundle()
            args.putInt("index", position)
            val fragment = MonthFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
