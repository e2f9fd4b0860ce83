/*
 * Sends a remote door-open request for the hardware id found in actionData. action validates the
 * data, showing a short toast and stopping when it is empty, unparseable or lacks a hardware id.
 * openDoor shows a progress indicator, builds the command and queues the request. The callback
 * hides the progress and toasts success or failure. openDoor needs context to be a
 * BaseFragmentActivity, because it casts it to show and hide progress.
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.taltevo.android.access.Access;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.AclinkRemoteOpenByHardwareIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkRemoteOpenByHardwareIdCommand;
import com.taltevo.rest.common.AccessControlActionData;

import java.util.ArrayList;

public class ActionWifiAccessControl extends ActionBase {

    public ActionWifiAccessControl(Activity context, byte level, String actionName, String actionData, ArrayList<Access> accesses) {
        super(context, level, actionName, actionData, accesses);
    }

    @Override
    public void action() {
        if (TextUtils.isEmpty(actionData)) {
            ToastManager.showToastShort(context, "数据为空");
            return;
        }

        AccessControlActionData data = GsonHelper.fromJson(actionData, AccessControlActionData.class);
        if (data == null || TextUtils.isEmpty(data.getHardwareId())) {
            ToastManager.showToastShort(context, "门禁为空");
            return;
        }

        openDoor(data.getHardwareId());
    }

    /**
     * 开门
     */
    public void openDoor(String hardwareId) {
        // The check is repeated because openDoor is public and can be called without going through
        // action.
        if (TextUtils.isEmpty(hardwareId)) {
            return;
        }

        ((BaseFragmentActivity)context).showProgress("正在开门");
        AclinkRemoteOpenByHardwareIdCommand cmd = new AclinkRemoteOpenByHardwareIdCommand();
        cmd.setHardwareId(hardwareId);
        AclinkRemoteOpenByHardwareIdRequest request = new AclinkRemoteOpenByHardwareIdRequest(context, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // With a null request or response it returns false before the success toast and
                // the hideProgress call.
                if (request == null || response == null) {
                    return false;
                }

                ToastManager.showToastShort(context, "开门指令发送成功");
                ((BaseFragmentActivity)context).hideProgress();
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
                ((BaseFragmentActivity)context).hideProgress();
                // The error path hides the progress first, then reports failure to the user and
                // returns false.
                ToastManager.showToastShort(context, "开门请求失败");
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        // The request is queued with the activity itself as its tag.
        RestRequestManager.addRequest(request.call(), context);
    }
}
