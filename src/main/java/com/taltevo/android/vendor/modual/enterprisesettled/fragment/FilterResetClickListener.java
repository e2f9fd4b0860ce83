/*
 * Empties the four range fields and unchecks both kinds of offer on the fragment that the shared
 * listener belongs to.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.view.View;

/**
 * Reset of the filter panel: the area and price fields are emptied and both kinds of offer
 * unchecked; the filter applies on submit.
 */
class FilterResetClickListener implements View.OnClickListener {
    final ListForRentsClickListener listener;

    FilterResetClickListener(ListForRentsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        ListForRentsFragment fragment = listener.fragment;
        // Setting the text to empty also runs the fields' text watchers. Nothing is sent until
        // submit reads the fields.
        fragment.etMinimumArea.setText("");
        fragment.etMaximumArea.setText("");
        fragment.etLowestPrice.setText("");
        fragment.etHighestPrice.setText("");
        fragment.cbRent.setChecked(false);
        fragment.cbSell.setChecked(false);
    }
}
