/*
 * startService puts the activity id into an intent. onHandleIntent, on the IntentService worker
 * thread, wraps the id in a CheckinCommand and queues a request to the activity check-in API. No
 * callback is set on the request, so the screen that started the service learns nothing of the
 * outcome.
 */
package com.taltevo.android.modual.activity.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;


/**
 * Checks the user in to an activity in the background.
 */
public class CheckInActivityService extends IntentService {
    private static final String KEY_ACTIVITY_ID = "activityId";

    public CheckInActivityService() {
        super(CheckInActivityService.class.getSimpleName());
    }

    public static void startService(Context context, long activityId) {
        Intent intent = new Intent(context, CheckInActivityService.class);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A restarted IntentService can be handed a null intent, and then there is nothing to
        // send.
        if (intent == null) {
            return;
        }
        CheckinCommand cmd = new CheckinCommand();
        // A missing id is sent as 0.
        cmd.activityId = intent.getLongExtra(KEY_ACTIVITY_ID, 0L);
        RestRequestBase request = new RestRequestBase(this, cmd);
        request.setApi("/activity/checkin");
        request.setResponseClazz(RestResponseBase.class);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * The request body: its single field holds the activity id.
     */
    static class CheckinCommand {
        Long activityId;
    }
}
