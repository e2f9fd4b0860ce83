/*
 * Shows a simple page and sets its title from the intent's displayName extra when that extra is
 * present; nothing else is read from the intent.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Comments on a service (router "service-alliance/comment").
 */
public class CommentActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        refresh();
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        String displayName = getIntent().getStringExtra("displayName");
        // Without the extra the title stays as the activity set it.
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
