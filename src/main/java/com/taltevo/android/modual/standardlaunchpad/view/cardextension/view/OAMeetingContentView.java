package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Content of a workbench card extension.
 */
public class OAMeetingContentView {

    /**
     * Badge counts are to be fetched again; this card holds none of its own yet.
     */
    @Subscribe
    public void getGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
    }
}
