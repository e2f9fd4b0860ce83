/*
 * Queued background job that sends one punch request per enqueue, carrying the organization id
 * from the intent and the BSSID of the current wifi connection. onHandleWork gives up without a
 * request when the id is missing or no wifi address is found; otherwise it blocks its worker
 * thread on the request future. The response is never read, so success and failure end the same
 * way.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.taltevo.android.oa.punch.rest.PunchClockRequest;
import com.taltevo.android.rest.techpark.punch.PunchClockRestResponse;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Punches the clock for the user in the background at an organization that punches by wifi: when
 * the phone is on a wifi network, a punch with that network's address (BSSID) is sent; the server
 * decides whether the network is one of the organization's.
 */
public class AutomaticPunchService extends JobIntentServiceBase {
    private static final String KEY_ORGANIZATION_ID = "key_organization_id";
    /**
     * Derived from the class, so all enqueues of this service share one job id.
     */
    public static final int JOB_ID = AutomaticPunchService.class.hashCode();

    public static void startService(Context context, long organizationId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AutomaticPunchService.class);
        intent.putExtra(KEY_ORGANIZATION_ID, organizationId);
        enqueueWork(context, AutomaticPunchService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing extra reads as 0, which the check below treats as no organization.
        long organizationId = intent.getLongExtra(KEY_ORGANIZATION_ID, 0);
        String wifiMac = connectedWifiMac();
        if (organizationId <= 0 || wifiMac == null) {
            return;
        }
        PunchClockCommand command = new PunchClockCommand();
        command.setEnterpriseId(organizationId);
        command.setWifiMac(wifiMac);
        RequestFuture<PunchClockRestResponse> future = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(new PunchClockRequest(getBaseContext(), command), future, future));
        try {
            // Waits at most one minute; an error or timeout is only printed, with no retry.
            future.get(1, TimeUnit.MINUTES);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
        }
    }

    private String connectedWifiMac() {
        // The wifi check comes first, so no BSSID is read while on mobile data.
        if (!NetHelper.isWifiConnected(getBaseContext())) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // Null when the manager or the connection info is absent, which skips the punch.
        return info == null ? null : info.getBSSID();
    }
}
