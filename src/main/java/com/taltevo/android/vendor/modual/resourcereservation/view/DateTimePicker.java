/*
 * Builds a dialog of wheel columns, each a list of times with labels, keyed by its date pattern
 * and laid out left to right in the order added. A position change in a column runs notifyTargets,
 * which hands that column's listeners the chosen time and a copy of each target column's labels,
 * then takes the edited labels back and re-reads their times by parsing. show runs that pass once
 * for every column before the dialog appears, and getString and getTimeStemp read the chosen
 * values.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.picker.Picker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A dialog of time columns side by side (a column each for, say, the day, the hour and the
 * minute). A column is named by its date pattern: it lists count times from a start, step units
 * of a Calendar field apart, labelled by the pattern (or a label listener). A change in one column
 * can rebuild another (addOnTargetChangedListener); the positive button reads the chosen times.
 */
public class DateTimePicker {

    /**
     * Gives a column's labels in place of its pattern; if the column is ever a target, the labels
     * must still parse with the pattern, or notifyTargets keeps the old times.
     */
    public interface OnCreateStringListener {
        String onCreateString(long timestemp);
    }

    public interface OnPositiveClickListener {
        void onClick();
    }

    /**
     * notifyTargets ignores the boolean returned.
     */
    public interface OnTargetChangedListener {
        /**
         * The source column now shows targetTimestemp; data is the target column's labels to
         * rebuild, picker the target column.
         */
        boolean onChanged(long targetTimestemp, List<String> data, Picker picker);
    }

    /**
     * times and labels are parallel lists: the label at an index names the time at the same index.
     */
    private static class Column {
        String pattern;
        Picker picker;
        List<Long> times = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<TargetListener> targets = new ArrayList<>();
    }

    private static class TargetListener {
        String target;
        OnTargetChangedListener listener;
    }

    private final Context mContext;
    private final LinearLayout mContainer;
    /**
     * Keyed by pattern, so each column needs a pattern of its own; the LinkedHashMap keeps columns
     * in the order added, which is also the order show notifies them in.
     */
    private final Map<String, Column> mColumns = new LinkedHashMap<>();
    private String mPositiveText;
    private OnPositiveClickListener mOnPositiveClickListener;
    private AlertDialog mDialog;

    public DateTimePicker(Context context) {
        mContext = context;
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public DateTimePicker setPickerContainerPadding(int left, int top, int right, int bottom) {
        mContainer.setPadding(left, top, right, bottom);
        return this;
    }

    /**
     * A column of count times from startTimestemp, step units of calendarField apart, the first
     * chosen; wrap lets the wheel go round; weight is the column's share of the width.
     */
    public DateTimePicker addPicker(String pattern, long startTimestemp, int count, boolean wrap, int step, int calendarField,
                                    int weight, OnCreateStringListener listener) {
        final Column column = new Column();
        column.pattern = pattern;
        // The times step by this calendar: start 9:00, count 4, step 30 and field Calendar.MINUTE
        // give 9:00, 9:30, 10:00 and 10:30.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(startTimestemp);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        for (int i = 0; i < count; i++) {
            long time = calendar.getTimeInMillis();
            column.times.add(time);
            column.labels.add(listener != null ? listener.onCreateString(time) : format.format(time));
            calendar.add(calendarField, step);
        }
        column.picker = new Picker(mContext);
        column.picker.setData(column.labels);
        column.picker.setPosition(0);
        // A wheel of two or fewer items never wraps, whatever wrap says.
        column.picker.setWrapSelectorWheel(wrap && count > 2);
        column.picker.setOnPositionChangeListener((oldPosition, newPosition) -> notifyTargets(column));
        // Width 0 with a weight shares the row by weight: weights 2 and 1 give two thirds and one
        // third.
        mContainer.addView(column.picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight));
        mColumns.put(pattern, column);
        return this;
    }

    public DateTimePicker addOnTargetChangedListener(String sourcePattern, String targetPattern, OnTargetChangedListener listener) {
        TargetListener targetListener = new TargetListener();
        targetListener.target = targetPattern;
        targetListener.listener = listener;
        // The source column must already be added, or get returns null and this throws; the target
        // is looked up only when notified, so it must exist by then.
        mColumns.get(sourcePattern).targets.add(targetListener);
        return this;
    }

    public DateTimePicker setPositionButton(String text, OnPositiveClickListener listener) {
        mPositiveText = text;
        mOnPositiveClickListener = listener;
        return this;
    }

    /**
     * The label chosen in the column of this pattern.
     */
    public String getString(String pattern) {
        Column column = mColumns.get(pattern);
        int position = column.picker.getPosition();
        // A position past the end of the labels gives an empty string instead of an exception, and
        // getTimeStemp likewise gives 0.
        return position < column.labels.size() ? column.labels.get(position) : "";
    }

    /**
     * The time chosen in the column of this pattern.
     */
    public long getTimeStemp(String pattern) {
        Column column = mColumns.get(pattern);
        int position = column.picker.getPosition();
        return position < column.times.size() ? column.times.get(position) : 0;
    }

    public void show() {
        // Lets every target fit the first choices of its sources before the user sees the dialog.
        for (Column column : mColumns.values()) {
            notifyTargets(column);
        }
        mDialog = new AlertDialog.Builder(mContext)
                .setView(mContainer)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(mPositiveText, (dialog, which) -> {
                    if (mOnPositiveClickListener != null) {
                        mOnPositiveClickListener.onClick();
                    }
                })
                .show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Lets the columns that follow this one rebuild their labels; their times are read back from
     * the new labels.
     */
    private void notifyTargets(Column source) {
        long time = getTimeStemp(source.pattern);
        for (TargetListener targetListener : source.targets) {
            Column target = mColumns.get(targetListener.target);
            // The listener edits a copy; only after it returns does the copy become the column's
            // labels.
            List<String> data = new ArrayList<>(target.labels);
            // The picker is passed so the listener can show the new labels; this method replaces
            // the column's lists but never sets the picker's data.
            targetListener.listener.onChanged(time, data, target.picker);
            SimpleDateFormat format = new SimpleDateFormat(target.pattern, Locale.CHINA);
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                long parsed;
                try {
                    // Parsing keeps only the fields in the pattern: with pattern HH:mm, the label
                    // 09:30 parses to 09:30 on 1 January 1970, so such a column's times lose the
                    // source's date.
                    parsed = format.parse(data.get(i)).getTime();
                } catch (ParseException e) {
                    // An unparsable label keeps the old time at its index, or 0 past the old
                    // list's end.
                    parsed = i < target.times.size() ? target.times.get(i) : 0;
                }
                times.add(parsed);
            }
            target.labels = data;
            target.times = times;
        }
    }
}
