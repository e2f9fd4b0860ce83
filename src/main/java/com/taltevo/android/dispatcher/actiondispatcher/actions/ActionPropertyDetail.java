/*
 * Handles its action only by showing a short toast with fixed text; actionData is never read, and
 * the constructor just forwards its arguments to ActionBase.
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.utils.manager.ToastManager;

import java.util.ArrayList;

@Deprecated
public class ActionPropertyDetail extends ActionBase {
    public ActionPropertyDetail(Activity context, byte level, String actionName, String actionData, ArrayList<Access> accesses) {
        super(context, level, actionName, actionData, accesses);
    }

    @Override
    void action() {
        ToastManager.showToastShort(context, "TODO:" + "物业详情");
    }
}
