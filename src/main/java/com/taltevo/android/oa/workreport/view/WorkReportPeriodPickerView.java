/*
 * Bottom popup with a wheel of recent report periods. The constructor builds the list once: it
 * sets a Monday-first calendar to today's midnight, lets the subclass snap it to the period start,
 * then walks back periodCount periods. Each start goes into mStarts and its label onto the wheel,
 * so both line up by index, with index 0 the current period. Confirm turns the wheel position back
 * into a start and label, and getLastTimeMillis steps one period forward and subtracts a
 * millisecond. Because the constructor calls the abstract methods, subclass fields are not yet set
 * when those methods run.
 */
package com.taltevo.android.oa.workreport.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.picker.Picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks one report period (a day, week or month) out of the recent ones, newest first, from a
 * wheel at the bottom of the screen. The subclasses say what a period is.
 */
public abstract class WorkReportPeriodPickerView {

    public interface OnPositiveClickListener {
        void onClick(String value1, String value2, String value3);
    }

    private final Activity mActivity;
    private final PopupWindow mPopupWindow;
    private final Picker mPicker;
    /**
     * Period starts in wheel order, newest first; picker positions index into this list.
     */
    private final List<Long> mStarts = new ArrayList<>();
    private OnPositiveClickListener mOnPositiveClickListener;

    public WorkReportPeriodPickerView(Activity activity) {
        mActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.view_workreport_period_picker, null);
        mPicker = view.findViewById(R.id.picker_workreport_period);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background is transparent (color 0). With the popup focusable and outside-touchable,
        // a tap outside it dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);

        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Time is cleared before toPeriodStart so every stored start is a midnight and
        // getLastTimeMillis ends just before the next one.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        toPeriodStart(calendar);
        List<String> labels = new ArrayList<>();
        // Example, weekly: on a Wednesday the calendar snaps back two days to Monday. The wheel
        // then lists that Monday, the Monday a week earlier, and so on for 104 entries.
        for (int i = 0; i < periodCount(); i++) {
            mStarts.add(calendar.getTimeInMillis());
            labels.add(label(calendar.getTimeInMillis()));
            previousPeriod(calendar);
        }
        mPicker.setData(labels);

        view.findViewById(R.id.tv_workreport_period_cancel).setOnClickListener(v -> mPopupWindow.dismiss());
        view.findViewById(R.id.tv_workreport_period_confirm).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            if (mOnPositiveClickListener != null) {
                // The label is recomputed from the stored start, so it matches the wheel text; the
                // other two values are always empty strings.
                mOnPositiveClickListener.onClick(label(getTimeMillis()), "", "");
            }
        });
    }

    /** Moves calendar (at 00:00) to the first day of its period. */
    protected abstract void toPeriodStart(Calendar calendar);

    /** Moves calendar from the first day of a period to the first day of the one before. */
    protected abstract void previousPeriod(Calendar calendar);

    /** Moves calendar from the first day of a period to the first day of the one after. */
    protected abstract void nextPeriod(Calendar calendar);

    protected abstract int periodCount();

    protected abstract String label(long start);

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    /** The first moment of the picked period. */
    public long getTimeMillis() {
        // The wheel position maps straight to a stored start, which works only while that position
        // is an index into mStarts.
        return mStarts.get(mPicker.getPosition());
    }

    /** The last moment of the picked period. */
    public long getLastTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // Monday-first like the constructor's calendar, so the subclass steps behave the same
        // here.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(getTimeMillis());
        nextPeriod(calendar);
        // Example, monthly: midnight on the 1st steps to midnight on the 1st of the next month,
        // and minus 1 ms gives 23:59:59.999 on the last day of the picked month.
        return calendar.getTimeInMillis() - 1;
    }

    public void show(View parent) {
        // When the activity is finishing, nothing is shown, so the popup is never attached to a
        // window that is going away.
        if (mActivity.isFinishing()) {
            return;
        }
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
