/*
 * Declares an EventBus handler for list-changed events; the plain @Subscribe has EventBus call it
 * on whichever thread posted the event.
 */
package com.taltevo.android.oa.approval.fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.approval.event.ApprovalListChangedEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * A list of approvals.
 */
public class ApprovalListFragment extends BaseFragment {

    @Subscribe
    public void getApprovalListChangedEvent(ApprovalListChangedEvent event) {
    }
}
