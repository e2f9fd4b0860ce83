package com.taltevo.android.vendor.main.fragment.container;

import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launchpad whose title bar is see-through over the top of the page and turns solid as the
 * page scrolls (LaunchPadForGangWanOneFragment's page, under the name the main index and the
 * association pages use).
 */
public class LucencyNavigatorLaunchpadFragment extends LaunchPadForGangWanOneFragment {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        super.onConfigLaunchPadRefreshEvent(event);
    }
}
