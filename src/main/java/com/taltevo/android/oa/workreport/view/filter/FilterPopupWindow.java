/*
 * Wraps a list of Filter sections in a focusable, full-width popup. addFilterView keeps each
 * filter and stacks its view in order, and getValues merges the filters' ContentValues in that
 * same order. The Reset handler resets each filter before calling its listener, and Confirm
 * dismisses before its listener runs. error and general only flip visibility between the retry
 * view and the filter container, so the filters keep their state.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down of filters with Reset and Confirm below them. Confirm closes it and tells the
 * listener, which reads getValues (all filters' values together); Reset clears every filter and
 * closes it unless setResetDismiss(false). error() shows a retry note in place of the filters
 * until general().
 */
public class FilterPopupWindow extends PopupWindow {

    public interface OnResetButtonClickListener {
        void onResetButtonClick();
    }

    public interface OnConfirmButtonClickListener {
        void onConfirmButtonClick();
    }

    private final LinearLayout mLlFilterContainer;
    private final View mErrorView;
    private final RelativeLayout mRlFilterOperate;
    private final List<Filter> mFilters = new ArrayList<>();
    private boolean mResetDismiss = true;
    private OnResetButtonClickListener mOnResetButtonClickListener;
    private OnConfirmButtonClickListener mOnConfirmButtonClickListener;

    public FilterPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mLlFilterContainer = view.findViewById(R.id.ll_filter_container);
        mErrorView = view.findViewById(R.id.tv_filter_error);
        mRlFilterOperate = view.findViewById(R.id.rl_filter_operate);
        // A semi-transparent black background dims what lies behind the content.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
        setOutsideTouchable(true);
        view.findViewById(R.id.tv_filter_reset).setOnClickListener(v -> {
            for (Filter filter : mFilters) {
                filter.reset();
            }
            if (mOnResetButtonClickListener != null) {
                mOnResetButtonClickListener.onResetButtonClick();
            }
            // The reset listener runs while the popup is still showing, and the popup closes only
            // afterwards when mResetDismiss holds. With it false, the user stays in the popup
            // after clearing.
            if (mResetDismiss) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_filter_confirm).setOnClickListener(v -> {
            // dismiss leaves the filters untouched, so the confirm listener can still read their
            // choices after the popup closes.
            dismiss();
            if (mOnConfirmButtonClickListener != null) {
                mOnConfirmButtonClickListener.onConfirmButtonClick();
            }
        });
    }

    /**
     * Call order sets both the on-screen order of the sections and their merge order in getValues.
     */
    public void addFilterView(Filter filter) {
        mFilters.add(filter);
        mLlFilterContainer.addView(filter.getFilterView());
    }

    public ContentValues getValues() {
        // A fresh ContentValues is built on each call. A null from a filter is skipped, and when
        // two filters share a key the later one wins. Example: {status=1} then {status=2, type=3}
        // merge to {status=2, type=3}.
        ContentValues values = new ContentValues();
        for (Filter filter : mFilters) {
            ContentValues filterValues = filter.getValues();
            if (filterValues != null) {
                values.putAll(filterValues);
            }
        }
        return values;
    }

    /**
     * Exposes the row holding Reset and Confirm for the caller to adjust.
     */
    public RelativeLayout getRlFilterOperate() {
        return mRlFilterOperate;
    }

    public void setResetDismiss(boolean resetDismiss) {
        mResetDismiss = resetDismiss;
    }

    /**
     * The error view acts as its own retry button, and this listener replaces any set before.
     */
    public void setOnRetryButtonClickListener(View.OnClickListener listener) {
        mErrorView.setOnClickListener(listener);
    }

    public void setOnResetButtonClickListener(OnResetButtonClickListener listener) {
        mOnResetButtonClickListener = listener;
    }

    public void setOnConfirmButtonClickListener(OnConfirmButtonClickListener listener) {
        mOnConfirmButtonClickListener = listener;
    }

    /** Shows the retry note in place of the filters. */
    public void error() {
        // The Reset and Confirm row stays visible in the error state, because only the filter
        // container is hidden.
        mErrorView.setVisibility(View.VISIBLE);
        mLlFilterContainer.setVisibility(View.GONE);
    }

    /** Shows the filters. */
    public void general() {
        mErrorView.setVisibility(View.GONE);
        mLlFilterContainer.setVisibility(View.VISIBLE);
    }
}
