/*
 * Turns on both checks, so start also starts the location client. check accepts an allowed wifi
 * first, otherwise waits for a fix and accepts a place within 500 m.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;

import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

/**
 * Allows punching on an allowed wifi network or near an allowed place.
 */
public class WifiAndLocatePunchStatusAreaView extends PunchStatusAreaView {

    public WifiAndLocatePunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, Long organizationId) {
        super(activity, response, organizationId);
    }

    @Override
    protected boolean useLocation() {
        return true;
    }

    @Override
    protected boolean useWifi() {
        return true;
    }
}
