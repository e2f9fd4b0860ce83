/*
 * Opens the records page with the payMode and resourceTypeId extras and titles it from the
 * displayName extra when one is present.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The user's reservation records of a resource type.
 */
public class ReservationRecordActivity extends BaseFragmentActivity {

    /**
     * The boxed Byte and Long pick Intent's Serializable overload of putExtra, so either may be
     * null; no displayName is put, so a page opened this way keeps its default title.
     */
    public static void actionActivity(Context context, Byte payMode, Long resourceTypeId) {
        Intent intent = new Intent(context, ReservationRecordActivity.class);
        intent.putExtra("payMode", payMode);
        intent.putExtra("resourceTypeId", resourceTypeId);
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
