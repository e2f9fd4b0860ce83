/*
 * Builds 61 dates, from 30 days before today to 30 days after, and puts three pickers on a
 * BasePickerPanel: day, hour 00–23 and minute 00–59. mDates keeps the Date objects beside their
 * labels, so the picked position maps straight back to a Date. The hour and minute positions are
 * the values themselves.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;

import com.taltevo.android.sdk.widget.picker.BasePickerPanel;
import com.taltevo.android.sdk.widget.picker.Picker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Bottom panel for the time of an overtime request: a day (from DAYS_BEFORE days ago to
 * DAYS_AFTER days ahead, today picked at first), the hour and the minute.
 */
public class AskForOvertimePickerView extends BasePickerPanel {
    private static final int DAYS_BEFORE = 30;
    private static final int DAYS_AFTER = 30;

    private final List<Date> mDates = new ArrayList<>();
    private final Picker mDatePicker;
    private final Picker mHourPicker;
    private final Picker mMinutePicker;
    private OnPositiveClickListener mOnPositiveClickListener;

    public AskForOvertimePickerView(Activity activity) {
        super(activity);
        // Labels show year-month-day plus the weekday name, in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd E", Locale.getDefault());
        List<String> dayTexts = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Starts DAYS_BEFORE days back; each Date keeps the current time of day rather than
        // midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -DAYS_BEFORE);
        // The bound is inclusive: 30+30 gives 61 entries, with today at index 30.
        for (int i = 0; i <= DAYS_BEFORE + DAYS_AFTER; i++) {
            mDates.add(calendar.getTime());
            dayTexts.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        mDatePicker = addPicker();
        mDatePicker.setData(dayTexts);
        // Index DAYS_BEFORE is today, so the panel opens on the current day.
        mDatePicker.setPosition(DAYS_BEFORE);
        mHourPicker = addPicker();
        mHourPicker.setData(numbers(24));
        mMinutePicker = addPicker();
        mMinutePicker.setData(numbers(60));
    }

    /**
     * Zero-padded labels from 00 to count-1, also used by the duration panel; position i always
     * shows i.
     */
    static List<String> numbers(int count) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            texts.add(String.format(Locale.getDefault(), "%02d", i));
        }
        return texts;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    @Override
    protected void onPositiveClick() {
        if (mOnPositiveClickListener != null) {
            // The Date still carries the time of day from when the panel was built; the separate
            // hour and minute are not merged into it.
            mOnPositiveClickListener.onPositiveClick(mDates.get(mDatePicker.getPosition()),
                    mHourPicker.getPosition(), mMinutePicker.getPosition());
        }
    }

    public interface OnPositiveClickListener {
        void onPositiveClick(Date date, int hour, int minute);
    }
}
