/*
 * Club home fragment: it inflates the shared social-page layout and receives launchpad,
 * loading-state and logon events on the main thread, acting on none of them.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.events.user.LogonEvent;

/**
 * The club home (group/index): the clubs, or with isGuild the guilds.
 */
public class ClubTabFragment extends BaseFragment {

    /**
     * Opens this page by handing its class name and args to FragmentLaunch.launch.
     */
    public static void actionActivity(Context context, Bundle args) {
        FragmentLaunch.launch(context, ClubTabFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }

    /**
     * All three handlers are named onEvent; EventBus tells them apart by parameter type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClubLaunchpadShowEvent event) {
        // This page holds no launchpad yet: there is nothing to show.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoadingStateEvent event) {
        // This page shows no loading state yet.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogonEvent event) {
        // This page shows nothing that depends on the account yet.
    }
}
