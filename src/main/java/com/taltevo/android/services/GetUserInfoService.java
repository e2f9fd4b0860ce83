/*
 * Fetches system information for this device, stores its parts locally, then starts preloading the
 * main index icons from it. handleGetSystemInfo builds the command from the stored device id, the
 * app namespace and the push identity. It then blocks on the request future and writes the results
 * only when the error code is 200.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.vendor.main.MainIndexIconPreloadUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoRestResponse;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GetUserInfoService extends JobIntentServiceBase {

    public static void startService(Context context) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_GET_USER_INFO);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, GetUserInfoService.class, JOB_ID, intent);
    }

    /**
     * One job id for every enqueue of this service, taken from the class hash code.
     */
    public static final int JOB_ID = GetUserInfoService.class.hashCode();

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        handleGetSystemInfo();
    }

    private void handleGetSystemInfo() {
        RequestFuture<SystemInfoRestResponse> future = RequestFuture.newFuture();
        SystemInfoCommand command = new SystemInfoCommand();
        // The command fields are read when the work runs, not when it is enqueued.
        command.setDeviceIdentifier(LocalPreferences.getDeviceID(getBaseContext()));
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setPusherIdentify(PushPreferences.getPushIdentify());
        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Waits up to 30 minutes; a failed request, interruption or timeout is only logged,
            // and nothing is saved.
            SystemInfoRestResponse response = future.get(30, TimeUnit.MINUTES);
            if (null != response && response.getErrorCode() == 200) {
                LocalPreferences.saveUserSystemInfo(getBaseContext(), response.getResponse());
                LocalPreferences.saveAccessPoints(getBaseContext(), response.getResponse().getAccessPoints());
                // The content server address is written under the same key to both
                // LocalPreferences and the volley Preferences, so readers of either store get the
                // new value.
                LocalPreferences.saveString(getBaseContext(), "pref_key_content_server", response.getResponse().getContentServer());
                Preferences.saveString(getBaseContext(), "pref_key_content_server", response.getResponse().getContentServer());

                // Preloading starts only after every value above has been saved.
                MainIndexIconPreloadUtils.preload(getBaseContext(), response.getResponse());

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }
}
