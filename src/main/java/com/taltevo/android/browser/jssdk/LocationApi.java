/*
 * Receives PermissionGrantedEvent on the main thread while registered with EventBus, so only fully
 * granted requests reach it, whatever their request code.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.event.PermissionGrantedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The web pages' Location functions; waits for the permission they need.
 */
public class LocationApi {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionGrantedEvent(PermissionGrantedEvent event) {
    }
}
