/*
 * Opens a router URL taken from actionData through Router.open. Empty data or a missing URL shows
 * a short toast and stops. Of the router callbacks only notFound acts, showing the
 * unsupported-text toast, while beforeOpen, afterOpen and error do nothing.
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterCallback;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.RouterActionData;

import java.util.ArrayList;

public class ActionRouter extends ActionBase {

    public ActionRouter(Activity context, byte level, String actionName, String actionData, ArrayList<Access> accesses) {
        super(context, level, actionName, actionData, accesses);
    }

    @Override
    public void action() {
        if (TextUtils.isEmpty(actionData)) {
            ToastManager.showToastShort(context, "数据为空");
            return;
        }
        RouterActionData data = GsonHelper.fromJson(actionData, RouterActionData.class);
        // JSON that parses but lacks a url is treated the same as unparseable data, with its own
        // toast text.
        if (data == null || data.getUrl() == null) {
            ToastManager.showToastShort(context, "跳转协议为空");
            return;
        }

        // The callback only tells the user about an unknown URL; an exception passed to error is
        // not shown or logged.
        Router.open(context, data.getUrl(), new RouterCallback() {
            @Override
            public void beforeOpen(Context context, Uri uri) {

            }

            @Override
            public void afterOpen(Context context, Uri uri) {

            }

            @Override
            public void error(Context context, Uri uri, Throwable e) {

            }

            @Override
            public void notFound(Context context, Uri uri) {
                ToastManager.showToastShort(context, R.string.unsupport);
            }
        });


    }
}
