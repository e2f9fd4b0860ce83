package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;

/**
 * Reset of the filter panel: the area and price fields are emptied and both kinds of offer
 * unchecked; the filter applies on submit.
 */
class ListForRentsFragment$3$6 implements View.OnClickListener {
    final ListForRentsFragment$3 this$1;

    ListForRentsFragment$3$6(ListForRentsFragment$3 listener) {
        this.this$1 = listener;
    }

    @Override
    public void onClick(View v) {
        ListForRentsFragment fragment = this$1.this$0;
        fragment.etMinimumArea.setText("");
        fragment.etMaximumArea.setText("");
        fragment.etLowestPrice.setText("");
        fragment.etHighestPrice.setText("");
        fragment.cbRent.setChecked(false);
        fragment.cbSell.setChecked(false);
    }
}
