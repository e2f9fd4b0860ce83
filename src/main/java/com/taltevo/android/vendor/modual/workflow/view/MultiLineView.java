/*
 * Lets a value wrap: it reuses the base key/value layout and only turns off single-line mode on
 * the value text after inflation.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.view.View;

/**
 * A form row whose value may run over several lines.
 */
public class MultiLineView extends BaseItemView {

    public MultiLineView(Activity activity) {
        super(activity);
    }

    @Override
    protected View createView() {
        View view = super.createView();
        mTvValue.setSingleLine(false);
        return view;
    }
}
