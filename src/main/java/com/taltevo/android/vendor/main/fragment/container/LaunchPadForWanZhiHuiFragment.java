/*
 * A LucencyNavigatorLaunchpadFragment that also runs, on the main thread, the Runnable carried by
 * each DrawerLayoutChildViewClickEvent posted while it is on the bus.
 */
package com.taltevo.android.vendor.main.fragment.container;

import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The see-through title launchpad inside a screen with a drawer: a click in the drawer runs its
 * action once the drawer has closed.
 */
public class LaunchPadForWanZhiHuiFragment extends LucencyNavigatorLaunchpadFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawLayoutChildViewClick(DrawerLayoutChildViewClickEvent event) {
        if (event != null && event.runnable != null) {
            event.runnable.run();
        }
    }
}
