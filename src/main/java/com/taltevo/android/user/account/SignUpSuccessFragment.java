/*
 * Shows a screen after sign-up that listens on the default EventBus while the fragment is alive.
 * When an EnterpriseAuthFinishEvent arrives, it finishes the hosting activity. Registration in
 * onCreate is paired with unregistration in onDestroy, so the subscription lasts exactly as long
 * as the fragment.
 */
package com.taltevo.android.user.account;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shown after sign-up; closes once the user has finished the enterprise authentication it
 * leads to.
 */
public class SignUpSuccessFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering here, before the parent teardown, means no event can reach a fragment that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * MAIN delivery makes the finish() call run on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        // The fragment may already be detached when the event arrives, and then getActivity()
        // gives null.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
