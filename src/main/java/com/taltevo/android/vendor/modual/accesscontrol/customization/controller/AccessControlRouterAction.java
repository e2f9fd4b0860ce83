/*
 * Sends a remote door-open request for a hardware id through the REST layer rather than over
 * Bluetooth. openDoor shows a progress dialog on the calling activity, builds an
 * AclinkRemoteOpenByHardwareIdCommand, wraps it in a request and queues it with
 * RestRequestManager; the callback then shows a success or failure toast. instance() creates a
 * singleton lazily, while openDoor is static and needs no instance.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.controller;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.AclinkRemoteOpenByHardwareIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenByHardwareIdCommand;

public class AccessControlRouterAction {

    private static AccessControlRouterAction accessControlRouterAction;

    public static AccessControlRouterAction instance() {
        if (accessControlRouterAction == null) {
            accessControlRouterAction = new AccessControlRouterAction();
        }
        return accessControlRouterAction;
    }

    /**
     * The Context must be a BaseFragmentActivity because it is cast for the progress dialog; a
     * null or empty id returns before any dialog is shown.
     */
    public static void openDoor(Context context, String hardwaueId) {
        if (TextUtils.isEmpty(hardwaueId))
            return;
        ((BaseFragmentActivity) context).showProgress("正在开门");
        AclinkRemoteOpenByHardwareIdCommand cmd = new AclinkRemoteOpenByHardwareIdCommand();
        cmd.setHardwareId(hardwaueId);
        AclinkRemoteOpenByHardwareIdRequest request = new AclinkRemoteOpenByHardwareIdRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (request == null || response == null) {
                    return false;
                }
                // Reached once the REST call completes with a response; the toast says the open
                // command was sent, and the progress dialog is then hidden.
                ToastManager.showToastShort(context, "开门指令发送成功");
                ((BaseFragmentActivity) context).hideProgress();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                ((BaseFragmentActivity) context).hideProgress();
                // Any REST error hides the progress dialog and shows a request-failed toast.
                ToastManager.showToastShort(context, "开门请求失败");
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });

        // call() produces the request that gets queued; the callbacks above run when it finishes
        // or fails.
        RestRequestManager.addRequest(request.call(), context);
    }

}
