/*
 * Image view that swaps between checked and unchecked radio drawables and keeps the state in
 * mChecked.
 */
package com.taltevo.android.gallery.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.taltevo.android.R;

/**
 * A round tick showing an on/off choice (such as "send the original picture").
 */
public class CheckRadioView extends AppCompatImageView {
    private boolean mChecked;

    public CheckRadioView(Context context) {
        this(context, null);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any image set in the layout with the unchecked drawable, so a new view always
        // starts unchecked.
        setChecked(false);
    }

    /**
     * Flag and drawable change together here, and nothing else in the class changes the state.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        setImageResource(checked ? R.drawable.gallery_radio_checked : R.drawable.gallery_radio_unchecked);
    }

    public boolean isChecked() {
        return mChecked;
    }
}
