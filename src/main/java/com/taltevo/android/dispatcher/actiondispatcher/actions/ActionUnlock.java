/*
 * Parses door-opening data from actionData but never opens anything. Vendor 1 gets a fixed English
 * toast, and any other or missing vendor gets the unsupported-text string resource. Unparseable
 * data returns without any toast.
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.OpenDoorActionData;

import java.util.ArrayList;

@Deprecated
public class ActionUnlock extends ActionBase {

    public ActionUnlock(Activity context, byte level, String actionName, String actionData, ArrayList<Access> accesses) {
        super(context, level, actionName, actionData, accesses);
    }

    @Override
    void action() {
        OpenDoorActionData data = GsonHelper.fromJson(actionData, OpenDoorActionData.class);
        if (data == null) {
            return;
        }

        // The null check comes first because comparing the boxed vendor with 1L unboxes it and
        // would throw on null.
        if (data.getVender() != null && data.getVender() == 1L) {
            ToastManager.toast(context, "Unsupport at the moment.");
        } else {
            ToastManager.showToastShort(context, context.getString(R.string.unsupport));
        }
    }
}
