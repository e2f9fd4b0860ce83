/*
 * Sets up the base status area for location without Wi-Fi and treats every location fix as in
 * range. It also maps the host's lifecycle calls onto starting and stopping the inherited location
 * client.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

/**
 * The location area of the out-of-office punch: any place where the user is located may be
 * punched; it shows the address chosen for the punch, and a tap on it asks for another address.
 */
public class PunchOutStatusAreaView extends PunchStatusAreaView {

    public interface OnAddressClickListener {
        void onAddressClick();
    }

    public PunchOutStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, Long organizationId) {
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

    @Override
    protected boolean isLocationInRange(BDLocation location) {
        // Every fix is accepted, so the distance to allowed addresses never blocks this punch.
        return true;
    }

    public void setAddress(String address) {
        mTvAddress.setText(address);
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        // Replaces any earlier click listener on the address; with a null listener the address
        // stays clickable but a tap does nothing.
        mTvAddress.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAddressClick();
            }
        });
    }

    public void onStart() {
        start();
    }

    /**
     * onStart and onResume both call start; onPause and onStop both stop the client, and the stop
     * is skipped while the client is null.
     */
    public void onResume() {
        start();
    }

    public void onPause() {
        onStop();
    }

    public void onStop() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
