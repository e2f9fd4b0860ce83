/*
 * Shows an AlertDialog with a date picker and a 24-hour time picker, both preset from a Calendar
 * the caller passes in. Confirm writes the picked values into that same Calendar object and then
 * calls onConfirmClicked. Cancel leaves the calendar as it was and calls onCancelClicked. show()
 * builds a fresh view each time, so showing the dialog again starts from the last confirmed
 * values.
 */
package com.taltevo.android.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.taltevo.android.R;

import java.util.Calendar;

/**
 * Dialog picking a date and a time of day, starting at the given calendar. On confirm the
 * calendar takes the picked values (seconds cleared) before the listener is told, so
 * getCalendar() holds the last confirmed choice.
 */
public class DateTimePickerDialog {

    private final Context mContext;
    private final OnConfirmClickedListener mListener;
    private final String mTitle;
    /**
     * The constructor keeps the reference it is given, so confirming changes the caller's own
     * Calendar object.
     */
    private final Calendar mCalendar;

    public DateTimePickerDialog(Context context, OnConfirmClickedListener listener, String title, Calendar calendar) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mCalendar = calendar;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

    public void show() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_date_time_picker, null);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        final TimePicker timePicker = view.findViewById(R.id.time_picker);
        // DatePicker takes the month zero-based, as Calendar.MONTH holds it, so the value passes
        // through without conversion.
        datePicker.updateDate(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setHour(mCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(mCalendar.get(Calendar.MINUTE));

        new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(view)
                .setNegativeButton(R.string.sdk_dialog_cancel, (dialog, which) -> {
                    // The listener may be null; the dialog then just closes.
                    if (mListener != null) {
                        mListener.onCancelClicked();
                    }
                })
                .setPositiveButton(R.string.sdk_dialog_confirm, (dialog, which) -> {
                    // A six-field set leaves the milliseconds untouched, hence the separate clear
                    // below. For example, a calendar at 10:15:42.731 confirmed as 11:30 becomes
                    // 11:30:00.000.
                    mCalendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    mCalendar.set(Calendar.MILLISECOND, 0);
                    if (mListener != null) {
                        mListener.onConfirmClicked();
                    }
                })
                .show();
    }

    public interface OnConfirmClickedListener {
        void onConfirmClicked();

        void onCancelClicked();
    }
}
