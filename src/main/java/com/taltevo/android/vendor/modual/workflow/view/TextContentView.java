/*
 * Shows only the value: it binds as usual and then hides the key text, and GONE removes that text
 * from the layout.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.view.View;

/**
 * A form row of one text only (its value, the key not shown).
 */
public class TextContentView extends BaseItemView {

    public TextContentView(Activity activity) {
        super(activity);
    }

    @Override
    public void bindData(KeyValue keyValue) {
        super.bindData(keyValue);
        mTvKey.setVisibility(View.GONE);
    }
}
