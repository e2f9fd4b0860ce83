/*
 * Opens a simple-page screen for a vehicle release. It copies any given bundle into the intent's
 * extras and takes the page title from the displayName extra.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Applying for a vehicle release, opened by the router with its extras.
 */
public class VehicleReleaseActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VehicleReleaseActivity.class);
        // A null bundle starts the screen with no extras, and refresh then leaves the title
        // unchanged.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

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
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
