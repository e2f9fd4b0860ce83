/*
 * Same launchpad as StandardCommunityLaunchpadFragment; it overrides the config-refresh handler
 * only to call the parent, with a @Subscribe annotation on this class's method as well.
 */
package com.taltevo.android.vendor.main.fragment.container;

import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launchpad of the current community, titled with it (StandardCommunityLaunchpadFragment's
 * page under its older name).
 */
public class CommunityLaunchpadFragment extends StandardCommunityLaunchpadFragment {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        super.onConfigLaunchPadRefreshEvent(event);
    }
}
