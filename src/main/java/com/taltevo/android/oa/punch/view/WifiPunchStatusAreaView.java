/*
 * Turns location off, so no LocationClient is started and the status is never locating. check
 * reports in range only on an allowed wifi, otherwise out of range, and punch commands carry no
 * coordinates.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;

import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

/**
 * Allows punching when connected to one of the allowed wifi networks.
 */
public class WifiPunchStatusAreaView extends PunchStatusAreaView {

    public WifiPunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, Long organizationId) {
        super(activity, response, organizationId);
    }

    @Override
    protected boolean useLocation() {
        return false;
    }

    @Override
    protected boolean useWifi() {
        return true;
    }
}
