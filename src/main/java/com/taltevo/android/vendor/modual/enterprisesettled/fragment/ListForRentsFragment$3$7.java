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
class ListForRentsFragment$3$7 extends MildClickListener {
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$7(final ListForRentsFragment$3 listener) {
        super();
        this.this$1 = listener;
    }

    public void onMildClick(final View view) {
        this$1.this$0.mFilterPopupWindow.dismiss();
        Drawable tempDrawable = ContextCompat.getDrawable(this$1.this$0.getContext(), R.drawable.ic_fold_grey);
        this$1.this$0.mTvFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, tempDrawable, null);
        this$1.this$0.mTvFilter.setTextColor(ContextCompat.getColor(this$1.this$0.getContext(), R.color.sdk_color_gray_dark));
    }
}
