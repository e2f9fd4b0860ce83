package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

/**
 * Checks in to an activity by its QR code.
 */
public class ActivityQrCheckinActivity extends BaseFragmentActivity {
    private static final String KEY_ACTIVITY_JSON = "activityJson";

    public static void actionActivity(Context context, ActivityDTO activityDTO) {
        Intent intent = new Intent(context, ActivityQrCheckinActivity.class);
        intent.putExtra(KEY_ACTIVITY_JSON, GsonHelper.toJson(activityDTO));
        context.startActivity(intent);
    }
}
