/*
 * Binds the key as usual, then replaces the value text with a fixed note, so the field's real
 * value is never displayed.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;

import com.taltevo.android.R;

/**
 * A form row of a kind this app cannot show: its name and a note saying so.
 */
public class UnsupportItemView extends BaseItemView {

    public UnsupportItemView(Activity activity) {
        super(activity);
    }

    @Override
    public void bindData(KeyValue keyValue) {
        super.bindData(keyValue);
        mTvValue.setText(R.string.workflow_item_unsupported);
    }
}
