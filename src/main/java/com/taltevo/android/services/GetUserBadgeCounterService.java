/*
 * Fetches the user's badge counter from the server and saves it to local preferences. startService
 * packs a JSON command into the intent. onHandleWork parses that command back, sends the request
 * and blocks on its future, saving the counter only when the error code is 200.
 */
package com.taltevo.android.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.launchpadbase.GetUserBadgeCounterRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.message.UserGetBadgeCounterRestResponse;
import com.taltevo.rest.messaging.BadgeCounterCommand;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GetUserBadgeCounterService extends JobIntentServiceBase {

    /**
     * Intent extra key that holds the command as JSON text.
     */
    private static final String KEY_COMMAND = "key_command";

    public static void startService(Context context, String json) {
        if (null == context) {
            ELog.e("!!!", "null == context");
            return;
        }

        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_GET_USER_BADGE_COUNTER);
        intent.putExtra(KEY_COMMAND, json);
        intent.setPackage(StaticUtils.getPackageName());
        enqueueWork(context, GetUserBadgeCounterService.class, JOB_ID, intent);
    }

    /**
     * One job id for every enqueue of this service, taken from the class hash code.
     */
    public static final int JOB_ID = GetUserBadgeCounterService.class.hashCode();

    @Override
    protected void onHandleWork(@Nullable Intent intent) {

        // When parsing yields null, the work ends here before any request is sent.
        BadgeCounterCommand command = GsonHelper.fromJson(intent.getStringExtra(KEY_COMMAND), BadgeCounterCommand.class);
        if (null == command) {
            stopSelf();
            return;
        }

        RequestFuture<UserGetBadgeCounterRestResponse> future = RequestFuture.newFuture();
        GetUserBadgeCounterRequest request = new GetUserBadgeCounterRequest(getBaseContext(), command);
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Waits up to 30 minutes; on a failed request, interruption or timeout, only a stack
            // trace is printed and the saved counter keeps its old value.
            UserGetBadgeCounterRestResponse response = future.get(30, TimeUnit.MINUTES);
            if (null != response && response.getErrorCode() == 200) {
                LocalPreferences.saveUserBadgeCounter(getBaseContext(), response.getResponse());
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
