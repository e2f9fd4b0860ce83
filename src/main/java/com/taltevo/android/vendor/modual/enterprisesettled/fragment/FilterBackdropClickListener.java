/*
 * Closes the filter popup and repaints the filter label with the folded icon and dark grey text.
 * It reaches the fragment through the shared click listener it was built with.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Click handler for the dimmed backdrop around the filter panel; a tap outside the panel closes
 * the popup and puts the filter label back to its folded grey look.
 */
class FilterBackdropClickListener extends MildClickListener {
    final ListForRentsClickListener listener;

    FilterBackdropClickListener(final ListForRentsClickListener listener) {
        super();
        this.listener = listener;
    }

    /**
     * dismiss also fires the popup's dismiss listener, which sets the same folded look, so both
     * paths leave the label alike.
     */
    public void onMildClick(final View view) {
        listener.fragment.mFilterPopupWindow.dismiss();
        Drawable tempDrawable = ContextCompat.getDrawable(listener.fragment.getContext(), R.drawable.ic_fold_grey);
        listener.fragment.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
        listener.fragment.mTvFilter.setTextColor(ContextCompat.getColor(listener.fragment.getContext(), R.color.sdk_color_gray_dark));
    }
}
