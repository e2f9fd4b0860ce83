/*
 * Makes a file row clickable. After the usual key/value binding, a non-empty value is parsed as a
 * uri, and a tap asks the system to view it.
 */
package com.taltevo.android.vendor.modual.workflow.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * A form row of a file: its name and address; a tap opens the file.
 */
public class FlowCaseFileView extends BaseItemView {

    public FlowCaseFileView(Activity activity) {
        super(activity);
    }

    @Override
    public void bindData(final KeyValue keyValue) {
        super.bindData(keyValue);
        // An empty or null value leaves the row without a click listener.
        if (!TextUtils.isEmpty(keyValue.getValue())) {
            mView.setOnClickListener(v -> {
                try {
                    // Any installed app that handles ACTION_VIEW for this uri may open it.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(keyValue.getValue())));
                } catch (ActivityNotFoundException e) {
                    // no installed app can open this address
                }
            });
        }
    }
}
