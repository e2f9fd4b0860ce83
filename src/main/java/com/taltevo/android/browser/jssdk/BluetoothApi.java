/*
 * Receives every PermissionCallbackEvent on the main thread while registered with EventBus,
 * granted or denied; the request code tells which request it answers.
 */
package com.taltevo.android.browser.jssdk;

import com.taltevo.android.browser.event.PermissionCallbackEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The web pages' Bluetooth functions; waits for the permission they need.
 */
public class BluetoothApi {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionCallbackEvent(PermissionCallbackEvent event) {
    }
}
