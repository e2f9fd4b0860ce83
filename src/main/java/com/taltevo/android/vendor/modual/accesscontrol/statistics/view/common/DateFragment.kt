/*
 * Shows a date picker that cannot go past the current moment and starts on today. On each date
 * change it posts a ChooseTimeEvent on the default EventBus, carrying midnight of the picked day,
 * the position given to newInstance, and the PER_HOUR axis code. TimeBottomSheetDialogFragment
 * dismisses itself when any such event arrives.
 */
package com.taltevo.android.vendor.modual.accesscontrol.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import androidx.fragment.app.Fragment

import com.taltevo.android.R
import com.taltevo.android.vendor.modual.accesscontrol.statistics.event.ChooseTimeEvent
import com.taltevo.rest.aclink.TimeAxisType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus

class DateFragment : Fragment() {

    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are required here, so create instances through newInstance; a fragment built
        // without arguments throws on this line.
        index = arguments!!.getInt("index", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView: View = inflater.inflate(R.layout.ac_dialog_time, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val calendar = Calendar.getInstance()

        val datePicker: DatePicker = view.findViewById(R.id.datePicker)
        // Caps selection at now, so future days cannot be picked.
        datePicker.maxDate = System.currentTimeMillis()
        view.findViewById<DatePicker>(R.id.datePicker)
            .init(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH]
            ) { view, year, monthOfYear, dayOfMonth ->
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0

                val event = ChooseTimeEvent()
                event.time = calendar.timeInMillis
                event.position = index
                event.timeAxisType = TimeAxisType.PER_HOUR.code
                EventBus.getDefault().post(event)
            }

    }

    companion object {
        fun newInstance(position: Int): DateFragment {
            val args = Bundle()
            args.putInt("index", position)
            val fragment = DateFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
