/*
 * Opens ApprovalActivity from any context and copies the caller's optional extras into the intent.
 * It also declares an EventBus handler for attachment uploads.
 */
package com.taltevo.android.oa.approval.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * Creates an approval (routes approval/create and form/create).
 */
public class ApprovalActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        // A null context returns at once, so callers need not check it first.
        if (context == null) return;
        Intent intent = new Intent(context, ApprovalActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Subscribe
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event) {
    }
}
