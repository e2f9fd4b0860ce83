/*
 * Declares an EventBus handler for attachment uploads; ThreadMode.MAIN has EventBus call it on the
 * main thread whichever thread posted the event.
 */
package com.taltevo.android.oa.approval.activity;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Edits an approval.
 */
public class OAApprovalEditActivity extends BaseFragmentActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event) {
    }
}
