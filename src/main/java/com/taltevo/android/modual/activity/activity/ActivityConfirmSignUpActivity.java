package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Confirms signing up for an activity, given as JSON.
 */
public class ActivityConfirmSignUpActivity extends BaseFragmentActivity {
    private static final String KEY_ACTIVITY_JSON = "activityJson";

    public static void actionActivity(Context context, String activityJson) {
        Intent intent = new Intent(context, ActivityConfirmSignUpActivity.class);
        intent.putExtra(KEY_ACTIVITY_JSON, activityJson);
        context.startActivity(intent);
    }
}
