/*
 * Holds one Calendar that starts at now plus the given delay. A tap on the text opens a date
 * dialog; the chosen day is set and a time dialog opens, whose hour and minute are set before the
 * text is redrawn. Seconds and milliseconds keep their values from construction.
 * getDateAndTimeInMilles reads the Calendar as it stands, so it has a value before any pick.
 */
package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A titled date and time (e.g. when a poll stops), picked as a date, then a time; it starts a
 * given time after now.
 */
public class EditDateTimePicker extends EditView {

    private final String mTagName;
    /**
     * Uses the default time zone, and both the dialogs and the text show the time in that zone.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    private TextView mTextView;

    public EditDateTimePicker(String tagName, String title, long defaultDelayMillis) {
        super(title);
        mTagName = tagName;
        // A delay of 86400000 ms starts the value one day from now.
        mCalendar.setTimeInMillis(System.currentTimeMillis() + defaultDelayMillis);
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (mTextView == null) {
            mTextView = new TextView(inflater.getContext());
            int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
            mTextView.setPadding(padding, padding, padding, padding);
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new DatePickerDialog(v.getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                            // The dialog's month is 0-based, as Calendar.set expects; the hour and
                            // minute stay as they were until the time dialog sets them.
                            mCalendar.set(year, month, dayOfMonth);
                            new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(android.widget.TimePicker view, int hourOfDay, int minute) {
                                    mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    mCalendar.set(Calendar.MINUTE, minute);
                                    showTime();
                                }
                            }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true).show();
                        }
                    }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
            showTime();
        }
        return mTextView;
    }

    private void showTime() {
        // The text is the title, two spaces, then year-month-day and hours:minutes in 24-hour
        // form; Locale.CHINA fixes only how the digits are written.
        mTextView.setText(mName + "  " + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(mCalendar.getTime()));
    }

    public long getDateAndTimeInMilles() {
        // Milliseconds since the epoch for the chosen local time.
        return mCalendar.getTimeInMillis();
    }

    @Override
    public String getTagName() {
        return mTagName;
    }
}
