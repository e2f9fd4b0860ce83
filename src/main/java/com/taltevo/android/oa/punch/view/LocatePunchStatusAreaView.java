/*
 * A PunchStatusAreaView whose hooks turn location on and Wi-Fi off. Range checking keeps the base
 * class's behaviour, because isLocationInRange is not overridden here.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;

import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

/**
 * Allows punching near one of the allowed places.
 */
public class LocatePunchStatusAreaView extends PunchStatusAreaView {

    public LocatePunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, Long organizationId) {
        super(activity, response, organizationId);
    }

    @Override
    protected boolean useLocation() {
        return true;
    }

    @Override
    protected boolean useWifi() {
        return false;
    }
}
