/*
 * Holds a placeholder screen after logon while the user's data is set up. It listens on EventBus
 * for the AuthChangedEvent that signals a successful logon by token. It then starts the main
 * screen and closes its host activity.
 */
package com.taltevo.android.user.account;

import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.vendor.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Waits while the user's data is set up after logon; once the logon by token has gone through,
 * the main screen takes over.
 */
public class DataInitialFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, so the event is caught even while the
        // fragment is not visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event arrives once teardown has started.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonByTokenSuccess(AuthChangedEvent event) {
        // The fragment may already be detached when the event arrives; nothing happens then.
        if (getActivity() == null) {
            return;
        }
        MainActivity.actionByLogon(getActivity());
        getActivity().finish();
    }
}
