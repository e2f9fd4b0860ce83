package com.taltevo.android.modual.standardlaunchpad.view.cardextension.view;

import com.taltevo.android.modual.standardlaunchpad.view.cardextension.event.OAAssociatesCaredEvent;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.GetUserBadgeCounterEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Content of a workbench card extension.
 */
public class OAAssociatesContentView {

    /**
     * The associates card is to refresh; this content holds nothing of its own yet.
     */
    @Subscribe
    public void getOAAssociatesCardEvent(OAAssociatesCaredEvent event) {
    }

    /**
     * Badge counts are to be fetched again; this card holds none of its own yet.
     */
    @Subscribe
    public void getGetUserBadgeCounterEvent(GetUserBadgeCounterEvent event) {
    }
}
