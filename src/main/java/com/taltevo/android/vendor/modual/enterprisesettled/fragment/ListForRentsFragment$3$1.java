package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;

/**
 * A tap on the dimmed backdrop of the project picker closes the picker.
 */
class ListForRentsFragment$3$1 implements View.OnClickListener {
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$1(ListForRentsFragment$3 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onClick(View v) {
        this$1.this$0.collapse();
    }
}
