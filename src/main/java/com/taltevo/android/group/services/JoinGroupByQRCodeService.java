/*
 * Background join after a QR scan. startService queues a JobIntentService job carrying the group
 * id. onHandleWork builds a RequestToJoinGroupCommand, sends it through the base class's request
 * queue, and waits for the reply on the worker thread.
 */
package com.taltevo.android.group.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.taltevo.android.rest.group.RequestToJoinRequest;
import com.taltevo.android.services.JobIntentServiceBase;
import com.taltevo.android.volley.framwork.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.util.concurrent.TimeUnit;

/**
 * Asks to join the group of a scanned group QR code, in the background. The join request names
 * only the group; the inviter is not sent.
 */
public class JoinGroupByQRCodeService extends JobIntentServiceBase {

    /**
     * JobIntentService needs the same job id for every enqueue of one service class, and the class
     * hash stays fixed within one process.
     */
    private static final int JOB_ID = JoinGroupByQRCodeService.class.hashCode();
    private static final String KEY_GROUP_ID = "group_id";

    public static void startService(Context context, long groupId, long inviterId) {
        Intent intent = new Intent(context, JoinGroupByQRCodeService.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        enqueueWork(context, JoinGroupByQRCodeService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        RequestToJoinGroupCommand command = new RequestToJoinGroupCommand();
        // A missing extra becomes group id 0.
        command.setGroupId(intent.getLongExtra(KEY_GROUP_ID, 0));
        RequestToJoinRequest request = new RequestToJoinRequest(getBaseContext(), command);
        RequestFuture<RestResponseBase> future = RequestFuture.newFuture();
        executeRequest(new GsonRequest<>(request, future, future));
        try {
            // Blocks the job thread until the reply arrives, for at most 30 seconds; the future
            // serves as both the success and the error listener.
            future.get(30, TimeUnit.SECONDS);
        } catch (Exception e) {
            // Failures and timeouts are only printed: the job ends either way and the caller is
            // not told.
            e.printStackTrace();
        }
    }
}
