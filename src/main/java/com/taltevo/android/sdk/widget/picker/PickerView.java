/*
 * Keeps the list shown in its single wheel, so a confirmed position can be turned back into its
 * text with getItem.
 */
package com.taltevo.android.sdk.widget.picker;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom panel with one picker over a list of texts; confirm reports the picked position.
 */
public class PickerView extends BasePickerPanel {

    private final Picker mPicker;
    private List<String> mDataList = new ArrayList<>();
    private OnPositiveClickListener mOnPositiveClickListener;

    public PickerView(Activity activity) {
        super(activity);
        mPicker = addPicker();
    }

    /**
     * Shows these texts with the first one picked.
     */
    public void setDataList(List<String> dataList) {
        mDataList = dataList;
        mPicker.setData(dataList);
        // Overrides the position that setData kept, so each new list starts at its first text.
        mPicker.setPosition(0);
    }

    public String getItem(int position) {
        // A position out of range gives null instead of throwing.
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    @Override
    protected void onPositiveClick() {
        // An empty list shows one blank entry, so confirm is not reported in that case.
        if (mOnPositiveClickListener != null && !mDataList.isEmpty()) {
            mOnPositiveClickListener.onPositiveClick(mPicker.getPosition());
        }
    }

    public interface OnPositiveClickListener {
        void onPositiveClick(int position);
    }
}
