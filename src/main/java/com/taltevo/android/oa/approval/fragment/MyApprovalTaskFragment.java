/*
 * Declares an EventBus handler for unread-count changes. ThreadMode.MAIN makes EventBus call it on
 * the main thread, so it may touch views whatever thread posted the event.
 */
package com.taltevo.android.oa.approval.fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.approval.event.ApprovalUnReadCountChangeEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The approval tasks of the user.
 */
public class MyApprovalTaskFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApprovalUnReadCountChangedEvent(ApprovalUnReadCountChangeEvent event) {
    }
}
