package com.taltevo.android.modual.launchpad.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * A blank band of the given height (in pixels) between launchpad widgets.
 */
public class Divider {
    private final View mView;

    public Divider(Context context, int height) {
        mView = new View(context);
        mView.setBackgroundColor(ContextCompat.getColor(context, R.color.launchpad_divider));
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        mView.setMinimumHeight(height);
    }

    public View getView() {
        return mView;
    }
}
