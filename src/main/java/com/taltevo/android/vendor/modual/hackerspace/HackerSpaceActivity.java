/*
 * Shows the shared simple page layout, titled from the intent that opened it.
 */
package com.taltevo.android.vendor.modual.hackerspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The park's maker zone (router "park-service/maker-zone").
 */
public class HackerSpaceActivity extends BaseFragmentActivity {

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
        // Without a displayName extra, setTitle is never called and the activity keeps its default
        // title.
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
