/*
 * Opens ApprovalMainActivity from any context and copies the caller's optional extras into the
 * intent. It also declares an EventBus handler for unread-count changes.
 */
package com.taltevo.android.oa.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * The approvals home (route of the approval module).
 */
public class ApprovalMainActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        // A null context returns at once and nothing is started.
        if (context == null) return;
        Intent intent = new Intent(context, ApprovalMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Without a threadMode, EventBus calls this on the posting thread, so view work here cannot
     * assume the main thread.
     */
    @Subscribe
    public void onApprovalUnReadCountChangedEvent(ApprovalUnReadCountChangeEvent event) {
    }
}
