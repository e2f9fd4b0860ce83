/*
 * Only a launcher. The caller's bundle is put into the intent extras unchanged, so the keys it
 * holds, such as activityId, reach the screen as given.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The attachments of an activity; the bundle holds its activityId.
 */
public class ActivityAttachmentsActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ActivityAttachmentsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
