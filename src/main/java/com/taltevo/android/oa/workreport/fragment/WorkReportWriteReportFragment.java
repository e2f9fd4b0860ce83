/*
 * Fragment for writing a work report. It subscribes to attachment-upload success events, which
 * EventBus delivers on the main thread so the handler may touch views.
 */
package com.taltevo.android.oa.workreport.fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.approval.event.AttachmentUploadSuccessEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Writes a work report.
 */
public class WorkReportWriteReportFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttachmentUploadSuccess(AttachmentUploadSuccessEvent event) {
    }
}
