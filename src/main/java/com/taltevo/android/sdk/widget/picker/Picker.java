/*
 * Wraps NumberPicker so that the values 0..n-1 are list positions shown through displayed labels.
 * setData rebuilds the range and the labels, and a value listener forwards changes as position
 * changes.
 */
package com.taltevo.android.sdk.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Wheel of text items, one of them at the centre as the picked position; reports each change of
 * position.
 */
public class Picker extends NumberPicker {

    private OnPositionChangeListener mOnPositionChangeListener;

    public Picker(Context context) {
        super(context);
        init();
    }

    public Picker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the inner text field from taking focus, so the wheel cannot be typed into and no
        // keyboard opens.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        // NumberPicker calls this for changes the user makes, not for setValue, so setPosition and
        // setData report nothing.
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mOnPositionChangeListener != null) {
                mOnPositionChangeListener.onPositionChange(oldVal, newVal);
            }
        });
    }

    /**
     * Shows these items, keeping the position where it still fits (else the last item). An empty
     * list shows a blank wheel at position 0.
     */
    public void setData(List<String> data) {
        String[] values = data == null || data.isEmpty() ? new String[]{""} : data.toArray(new String[0]);
        // E.g. position 5 with a new list of 3 items gives 2; an empty list, with its single blank
        // entry, gives 0.
        int position = Math.min(getValue(), values.length - 1);
        // The old labels must go before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(position);
        // Set again because the range setters can switch wrapping back on.
        setWrapSelectorWheel(false);
    }

    public int getPosition() {
        return getValue();
    }

    public void setPosition(int position) {
        // There is no range check here; NumberPicker keeps the value within min and max.
        setValue(position);
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        mOnPositionChangeListener = listener;
    }

    public interface OnPositionChangeListener {
        void onPositionChange(int oldPosition, int newPosition);
    }
}
