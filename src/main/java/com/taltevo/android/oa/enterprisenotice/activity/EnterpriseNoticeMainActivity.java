/*
 * Opens the enterprise notices home and subscribes it to the read event through EventBus; the
 * event's handler has an empty body.
 */
package com.taltevo.android.oa.enterprisenotice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.enterprisenotice.event.EnterpriseNoticeUpateReadEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * The enterprise notices home (route of the notice module).
 */
public class EnterpriseNoticeMainActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        // A null context returns silently, and extras are copied onto the intent only when given.
        if (context == null) return;
        Intent intent = new Intent(context, EnterpriseNoticeMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Receives EnterpriseNoticeUpateReadEvent from EventBus; the empty body takes no action on it.
     */
    @Subscribe
    public void getUpdateReadEvent(EnterpriseNoticeUpateReadEvent event) {
    }
}
