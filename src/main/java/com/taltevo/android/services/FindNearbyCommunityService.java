/*
 * Looks up the device position, then asks the server which community is nearby and, when that
 * community differs from the current one, stores it and posts a Tip event. startService enqueues
 * the work only for a logged-in user. onHandleWork starts location and blocks the worker thread on
 * the tag monitor until locateResult stores the coordinates and notifies. It then runs the
 * blocking request. The longitude and latitude fields carry the position from the location
 * callback to the worker thread.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.community.FindNearbyMixCommunityRequest;
import com.taltevo.android.sdk.map.LocateResultListener;
import com.taltevo.android.sdk.map.LocationMsg;
import com.taltevo.android.sdk.map.MapHelper;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.FindNearbyMixCommunityCommand;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.greenrobot.eventbus.EventBus;

public class FindNearbyCommunityService extends JobIntentServiceBase implements LocateResultListener {

    /**
     * Monitor shared by onHandleWork and locateResult: the worker waits on it and the location
     * callback notifies it.
     */
    private final Object tag = new Object();

    private double longitude;
    private double latitude;

    public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }

        // Is login?
        if (!LocalPreferences.isLoggedIn(context)) {
            return;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_FIND_NEARBY_COMMUNITY);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, FindNearbyCommunityService.class, JOB_ID, intent);
    }

    /**
     * One job id for every enqueue of this service, taken from the class hash code.
     */
    public static final int JOB_ID = FindNearbyCommunityService.class.hashCode();

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        MapHelper mapHelper = new MapHelper(getBaseContext());
        mapHelper.locate(this);

        try {
            // Wait until locateResult delivers the position
            synchronized (tag) {
                // Blocks with no timeout, so the coordinates passed on below are the ones
                // locateResult wrote before it notified.
                tag.wait();
            }
            findNearbyMixCommunity(longitude, latitude);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs after a normal finish and after an interrupted wait alike, so location is
            // always stopped once the work ends.
            mapHelper.onStop();
        }
    }

    @Override
    public void locateResult(LocationMsg locationMsg) {
        // Both fields are written before notify, so the waiting worker reads this position when it
        // wakes.
        longitude = locationMsg.getLongitude();
        latitude = locationMsg.getLatitude();

        synchronized (tag) {
            tag.notify();
        }
    }

    private void findNearbyMixCommunity(double longitude, double latitude) {
        FindNearbyMixCommunityCommand command = new FindNearbyMixCommunityCommand();
        command.setLongitude(longitude);
        command.setLatitude(latitude);
        RequestFuture<FindNearbyMixCommunityRestResponse> future = RequestFuture.newFuture();
        FindNearbyMixCommunityRequest request = new FindNearbyMixCommunityRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Blocks this worker for up to 30 minutes; a failed request, interruption or timeout
            // is only logged by the catches below, and nothing is stored.
            FindNearbyMixCommunityRestResponse response = future.get(30, TimeUnit.MINUTES);
            if (null != response && response.getErrorCode() == 200) {
                CommunityInfoDTO dto = response.getResponse();
                if (dto != null && dto.getId() != null){
                    Long nearCommunityId = dto.getId();
                    // A community equal to the current one is ignored, so the event fires only for
                    // a different community; for example, current 12 and nearby 12 posts nothing,
                    // while nearby 15 stores the DTO and posts.
                    if (!nearCommunityId.equals(CommunityHelper.getCommunityId())){
                        CommunityHelper.nearbyCommunity = dto;
                        EventBus.getDefault().post(new Tip());
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries no data; the found community is left in CommunityHelper.nearbyCommunity before this
     * event is posted.
     */
    public static class Tip {

    }
}
