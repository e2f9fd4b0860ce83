/*
 * Keeps one status byte, recomputed by check() once when start runs and again on every location
 * fix. check gives precedence to wifi: a connected network whose BSSID matches an allowed MAC is
 * in range at once. Otherwise, with location on, no fix yet means locating, and a fix within 500 m
 * of any allowed point means in range. Subclasses switch the two checks with useLocation and
 * useWifi. setStatus updates the text and notifies the listener, getRequest builds a punch command
 * from the last fix and wifi, and release stops the location client.
 */
package com.taltevo.android.oa.punch.view;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.taltevo.android.R;
import com.taltevo.android.oa.punch.rest.PunchClockRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;
import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.List;

/**
 * The area above the punch button that watches whether the user may punch: it locates the user
 * and/or reads the connected wifi, compares them with the places and wifi networks where punching
 * is allowed, shows the result and reports it as a status: STATUS_OUT_OF_RANGE (1),
 * STATUS_LOCATING (3), STATUS_IN_RANGE (4) or STATUS_FAILED (5). Subclasses say which checks apply.
 */
public abstract class PunchStatusAreaView {

    /**
     * These byte values are what getStatus returns and what the listener receives.
     */
    public static final byte STATUS_OUT_OF_RANGE = 1;
    public static final byte STATUS_LOCATING = 3;
    public static final byte STATUS_IN_RANGE = 4;
    public static final byte STATUS_FAILED = 5;
    /** How near, in metres, to an allowed place a punch counts as there. */
    private static final float PUNCH_RADIUS = 500f;

    public interface OnStatusChangeListener {
        void onStatusChange(byte status);
    }

    protected final Activity mActivity;
    protected final ListPunchSupportiveAddressCommandResponse mAddressResponse;
    /**
     * A null organization id is stored as 0, which is then sent in every punch command.
     */
    protected final long mOrganizationId;
    private final View mView;
    private final TextView mTvStatus;
    protected final TextView mTvAddress;
    /**
     * Created lazily in start, and only when location is used; it stays null for wifi-only views.
     */
    protected LocationClient mLocationClient;
    /**
     * The last fix from the client; check treats null as still locating.
     */
    private BDLocation mLocation;
    /**
     * Stays locating until the first check replaces it.
     */
    private byte mStatus = STATUS_LOCATING;
    private OnStatusChangeListener mOnStatusChangeListener;

    /**
     * Each fix replaces the stored one and reruns check, so the status follows the user's
     * movement.
     */
    private final BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            mLocation = location;
            check();
        }
    };

    public PunchStatusAreaView(Activity activity, ListPunchSupportiveAddressCommandResponse response, Long organizationId) {
        mActivity = activity;
        mAddressResponse = response;
        mOrganizationId = organizationId == null ? 0 : organizationId;
        // Inflated with no parent, so the caller must add getView() to its own layout.
        mView = LayoutInflater.from(activity).inflate(R.layout.layout_punch_status_area, null);
        mTvStatus = mView.findViewById(R.id.tv_punch_status_area_status);
        mTvAddress = mView.findViewById(R.id.tv_punch_status_area_address);
        // Runs start later on the UI thread, not inside the constructor, so the abstract
        // useLocation and useWifi are first called after construction.
        mView.post(this::start);
    }

    /** Whether the location is watched. */
    protected abstract boolean useLocation();

    /** Whether the connected wifi is compared with the allowed networks. */
    protected abstract boolean useWifi();

    /** Whether the given location counts as in range. */
    protected boolean isLocationInRange(BDLocation location) {
        // With no response or no points, no location can ever be in range.
        List<PunchGeoPointDTO> geoPoints = mAddressResponse == null ? null : mAddressResponse.getGeoPoints();
        if (geoPoints == null) {
            return false;
        }
        // distanceBetween writes the distance in metres into element 0; the one array is reused
        // for every point.
        float[] distance = new float[1];
        for (PunchGeoPointDTO point : geoPoints) {
            // Points with a missing coordinate are skipped rather than failing the whole check.
            if (point.getLatitude() == null || point.getLongitude() == null) {
                continue;
            }
            // For example, a point 300 m away gives 300 ≤ 500 and returns true; at 600 m the loop
            // moves on to the next point.
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    point.getLatitude(), point.getLongitude(), distance);
            if (distance[0] <= PUNCH_RADIUS) {
                return true;
            }
        }
        return false;
    }

    protected void start() {
        if (useLocation()) {
            // The client is built and the listener registered once, so calling start again does
            // not add a second listener.
            if (mLocationClient == null) {
                mLocationClient = new LocationClient(mActivity.getApplicationContext());
                mLocationClient.registerLocationListener(mLocationListener);
            }
            mLocationClient.start();
        }
        // Gives a first status at once: locating when location is used, since no fix exists yet,
        // unless the wifi already matches.
        check();
    }

    /** Compares the current location and wifi with the allowed ones and reports the status. */
    protected void check() {
        // Wifi is tested first, so an allowed network gives in range even before any location fix
        // arrives.
        boolean wifiOk = useWifi() && isWifiInRange();
        byte status;
        if (wifiOk) {
            status = STATUS_IN_RANGE;
        } else if (useLocation() && mLocation == null) {
            status = STATUS_LOCATING;
        } else if (useLocation() && isLocationInRange(mLocation)) {
            status = STATUS_IN_RANGE;
        } else if (!useLocation() && !useWifi()) {
            status = STATUS_FAILED;
        } else {
            // For example, a wifi-only view on an unlisted network gets wifiOk false, skips the
            // location branches, and lands here as out of range.
            status = STATUS_OUT_OF_RANGE;
        }
        // Cleared to empty when there is no fix or the fix has no address.
        mTvAddress.setText(mLocation != null && mLocation.getAddrStr() != null ? mLocation.getAddrStr() : "");
        setStatus(status);
    }

    /**
     * Notifies on every check, even when the status is unchanged.
     */
    protected void setStatus(byte status) {
        mStatus = status;
        switch (status) {
            case STATUS_IN_RANGE:
                mTvStatus.setText(R.string.punch_status_in_range);
                break;
            case STATUS_LOCATING:
                mTvStatus.setText(R.string.punch_status_locating);
                break;
            case STATUS_OUT_OF_RANGE:
                mTvStatus.setText(R.string.punch_status_out_of_range);
                break;
            // Covers STATUS_FAILED and any other value.
            default:
                mTvStatus.setText(R.string.punch_status_failed);
                break;
        }
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onStatusChange(status);
        }
    }

    private String connectedWifiMac() {
        // Returns the BSSID of the connected network, or null when there is no wifi service or no
        // connection info.
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }

    private boolean isWifiInRange() {
        List<PunchWiFiDTO> wifis = mAddressResponse == null ? null : mAddressResponse.getWifis();
        String mac = connectedWifiMac();
        // With no allowed networks or no readable BSSID, wifi never counts as in range.
        if (wifis == null || mac == null) {
            return false;
        }
        for (PunchWiFiDTO wifi : wifis) {
            // The comparison ignores case, so "AA:BB" matches "aa:bb"; an entry with a null MAC
            // never matches.
            if (mac.equalsIgnoreCase(wifi.getMacAddress())) {
                return true;
            }
        }
        return false;
    }

    public byte getStatus() {
        return mStatus;
    }

    public View getView() {
        return mView;
    }

    public BDLocation getLocationMsg() {
        return mLocation;
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }

    /** A punch request carrying the current location and wifi. */
    public RestRequestBase getRequest() {
        // The request is only built here, not run; the caller must execute it.
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(mOrganizationId);
        // Before the first fix, latitude and longitude are left unset.
        if (mLocation != null) {
            cmd.setLatitude(mLocation.getLatitude());
            cmd.setLongitude(mLocation.getLongitude());
        }
        // A location-only view would send no MAC even when one is connected.
        cmd.setWifiMac(useWifi() ? connectedWifiMac() : null);
        return new PunchClockRequest(mActivity, cmd);
    }

    /** Stops watching; the last status stays. */
    public void release() {
        // Stops fixes but keeps the registered listener, so a later start reuses the same client.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // From now on, status changes update the text but reach no listener.
        mOnStatusChangeListener = null;
    }

    public void onDestroy() {
        release();
    }
}
