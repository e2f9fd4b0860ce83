/*
 * Opened from the main list for a reminder shared with the user. actionActivity copies the given
 * extras, such as remindId, organizationId and remindUserId, into the intent, and does nothing for
 * a null context.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * A reminder shared with the user (route of the shared reminder detail).
 */
public class OARemindShareDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, OARemindShareDetailActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }
}
