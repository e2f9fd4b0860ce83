/*
 * Two pickers share the panel, hours 00–24 and minutes 00–59. setMinutes splits a total into the
 * two, and onPositiveClick joins them back as hours*60+minutes.
 */
package com.taltevo.android.sdk.widget;

import android.app.Activity;

import com.taltevo.android.sdk.widget.picker.BasePickerPanel;
import com.taltevo.android.sdk.widget.picker.Picker;

/**
 * Bottom panel for the length of an overtime: hours and minutes, reported as minutes.
 */
public class AskForOvertimeDurationPickerView extends BasePickerPanel {
    private static final int MAX_HOURS = 24;

    private final Picker mHourPicker;
    private final Picker mMinutePicker;
    private OnPositiveClickListener mOnPositiveClickListener;

    public AskForOvertimeDurationPickerView(Activity activity, int minutes) {
        super(activity);
        mHourPicker = addPicker();
        // MAX_HOURS + 1 entries, so that 24 itself can be picked.
        mHourPicker.setData(AskForOvertimePickerView.numbers(MAX_HOURS + 1));
        mMinutePicker = addPicker();
        mMinutePicker.setData(AskForOvertimePickerView.numbers(60));
        setMinutes(minutes);
    }

    /**
     * Picks the hours and minutes of this many minutes, at most MAX_HOURS hours.
     */
    public void setMinutes(int minutes) {
        // The total is clamped to 0..1440 first: 1500 becomes 1440, giving hour 24 and minute 0,
        // and 135 gives hour 2 and minute 15.
        int clamped = Math.max(0, Math.min(minutes, MAX_HOURS * 60));
        mHourPicker.setPosition(clamped / 60);
        mMinutePicker.setPosition(clamped % 60);
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    @Override
    protected void onPositiveClick() {
        if (mOnPositiveClickListener != null) {
            // Positions equal the values, since both lists start at 0.
            mOnPositiveClickListener.onPositiveClick(mHourPicker.getPosition() * 60 + mMinutePicker.getPosition());
        }
    }

    public interface OnPositiveClickListener {
        void onPositiveClick(int minutes);
    }
}
