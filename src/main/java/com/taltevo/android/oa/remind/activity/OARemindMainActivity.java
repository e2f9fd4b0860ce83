package com.taltevo.android.oa.remind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.remind.event.OARemindCategoryChangedEvent;
import com.taltevo.android.oa.remind.event.OARemindSortEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * The reminders home (route of the reminder module).
 */
public class OARemindMainActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, OARemindMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Subscribe
    public void onOARemindSortEvent(OARemindSortEvent event) {
    }

    @Subscribe
    public void onOARemindCategoryChangedEvent(OARemindCategoryChangedEvent event) {
    }
}
