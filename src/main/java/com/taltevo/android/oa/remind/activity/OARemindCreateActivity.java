/*
 * Opened through actionActivity, which copies any given extras into the intent and does nothing
 * for a null context. The main list opens it for the user's own reminders with remindId and
 * organizationId. The category-changed subscriber has an empty body.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Creates or edits a reminder (route remind/create).
 */
public class OARemindCreateActivity extends BaseFragmentActivity {

    /**
     * The caller's context starts the activity, so a non-activity context needs its own task flag.
     */
    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, OARemindCreateActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Subscribe
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
    }
}
