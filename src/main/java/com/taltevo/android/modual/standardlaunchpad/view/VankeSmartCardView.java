/*
 * Subscribes to four event bus events; every handler is empty, so a registered instance receives
 * them and changes nothing.
 */
package com.taltevo.android.modual.standardlaunchpad.view;

import com.taltevo.android.card.event.ScanSmartCardEvent;
import com.taltevo.android.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.card.event.UpdateUserConfigEvent;
import com.taltevo.android.user.UpdateUserCacheEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The smart card widget of a launchpad.
 */
public class VankeSmartCardView {

    /*
     * The user, the card's functions or the user's config changed, or a card was scanned: the
     * widget shows none of them yet, so it has nothing to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
    }

    /**
     * ThreadMode.MAIN makes the event bus deliver each of these events on Android's main thread,
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSmartCardFuncEvent(UpdateSmartCardFuncEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(ScanSmartCardEvent event) {
    }
}
