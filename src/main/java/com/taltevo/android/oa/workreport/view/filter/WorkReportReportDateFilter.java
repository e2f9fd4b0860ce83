/*
 * Keeps the two chosen periods as WorkReportDate objects and shows their text in two TextViews.
 * The filter never picks a date itself: it forwards taps to the two listeners, and the picked
 * value comes back through setStartDate and setEndDate. getValues and setValues carry each end as
 * JSON under its own key, reset nulls both, and setFilterEnable switches both TextViews together.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * The report period: a start and an end, each picked by the listener the user taps (the picker
 * depends on the report type). Enabled only while a report type is chosen. getValues gives each
 * chosen date as JSON under "workreport_report_date_start" and "workreport_report_date_end".
 */
public class WorkReportReportDateFilter implements Filter {

    public static final String KEY_START = "workreport_report_date_start";
    public static final String KEY_END = "workreport_report_date_end";

    public interface OnWorkReportStartDateClickListener {
        void onClick(View view);
    }

    public interface OnWorkReportEndDateClickListener {
        void onClick(View view);
    }

    /** A picked period: its text, its first and its last moment. */
    public static class WorkReportDate {
        private String date;
        private long time;
        private long lastTime;

        public WorkReportDate(String date, long time, long lastTime) {
            this.date = date;
            this.time = time;
            this.lastTime = lastTime;
        }

        public String getDate() {
            return date;
        }

        public long getTime() {
            return time;
        }

        public long getLastTime() {
            return lastTime;
        }
    }

    private final View mView;
    private final TextView mTvStart;
    private final TextView mTvEnd;
    /**
     * Null means no period chosen for that end; getValues then leaves out its key.
     */
    private WorkReportDate mStartDate;
    private WorkReportDate mEndDate;
    private OnWorkReportStartDateClickListener mOnStartClickListener;
    private OnWorkReportEndDateClickListener mOnEndClickListener;

    public WorkReportReportDateFilter(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.filter_workreport_report_date, null);
        mTvStart = mView.findViewById(R.id.tv_workreport_report_date_start);
        mTvEnd = mView.findViewById(R.id.tv_workreport_report_date_end);
        // A tap is forwarded only if a listener is set, and a disabled TextView delivers no click
        // at all, so nothing reaches the listeners until the filter is enabled.
        mTvStart.setOnClickListener(v -> {
            if (mOnStartClickListener != null) {
                mOnStartClickListener.onClick(v);
            }
        });
        mTvEnd.setOnClickListener(v -> {
            if (mOnEndClickListener != null) {
                mOnEndClickListener.onClick(v);
            }
        });
        // Starts disabled, so setFilterEnable(true) must be called before either date can be
        // tapped.
        setFilterEnable(false);
    }

    public void setOnWorkReportStartDateClickListener(OnWorkReportStartDateClickListener listener) {
        mOnStartClickListener = listener;
    }

    public void setOnWorkReportEndDateClickListener(OnWorkReportEndDateClickListener listener) {
        mOnEndClickListener = listener;
    }

    public void setStartDate(WorkReportDate date) {
        mStartDate = date;
        // A null date clears both the stored period and the text shown.
        mTvStart.setText(date == null ? null : date.getDate());
    }

    public void setEndDate(WorkReportDate date) {
        mEndDate = date;
        mTvEnd.setText(date == null ? null : date.getDate());
    }

    public void setFilterEnable(boolean enable) {
        // Both ends switch together, and the chosen dates are kept either way, so getValues still
        // returns them while the filter is disabled.
        mTvStart.setEnabled(enable);
        mTvEnd.setEnabled(enable);
    }

    @Override
    public View getFilterView() {
        return mView;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        if (mStartDate != null) {
            values.put(KEY_START, GsonHelper.toJson(mStartDate));
        }
        if (mEndDate != null) {
            values.put(KEY_END, GsonHelper.toJson(mEndDate));
        }
        return values;
    }

    @Override
    public void setValues(ContentValues values) {
        String start = values.getAsString(KEY_START);
        String end = values.getAsString(KEY_END);
        // Unlike the list filters, a missing or empty key here clears that end, so setValues with
        // an empty ContentValues behaves like reset. An end written by getValues comes back with
        // the same text and both times.
        setStartDate(TextUtils.isEmpty(start) ? null : GsonHelper.fromJson(start, WorkReportDate.class));
        setEndDate(TextUtils.isEmpty(end) ? null : GsonHelper.fromJson(end, WorkReportDate.class));
    }

    @Override
    public void reset() {
        setStartDate(null);
        setEndDate(null);
    }
}
