/*
 * Receives the rent amount flag, the area search flag and the category through actionActivity, and
 * shows the simple page with a fixed publish title. onCreate does not read these extras.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Publishing an offer of a building for rent or sale (its price shows when rentAmountFlag is
 * set, its area when areaSearchFlag is), in a category.
 */
public class PublishLeaseInfoActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, byte rentAmountFlag, byte areaSearchFlag, Long categoryId) {
        Intent intent = new Intent(context, PublishLeaseInfoActivity.class);
        // The flags go in as byte extras, so a reader must use getByteExtra. categoryId is a Long
        // stored as a Serializable and may be null.
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        setTitle(R.string.enterprise_publish_lease_info);
    }
}
