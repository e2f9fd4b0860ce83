/*
 * A text watcher that the filter panel setup attaches to the highest price field. After every
 * edit, it passes the editable text to ListForRentsFragment.limitDecimals.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the filter's highest price a plain number with at most two decimals.
 */
class HighestPriceWatcher implements TextWatcher {
    final ListForRentsClickListener listener;

    HighestPriceWatcher(ListForRentsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged is the callback where the Editable may be changed in place.
        ListForRentsFragment.limitDecimals(s);
    }
}
