package com.taltevo.android.dispatcher.actiondispatcher;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionRouter;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.RouterActionData;
import com.taltevo.rest.launchpad.ActionType;

import java.util.ArrayList;

/**
 * Runs the action of an ad or launchpad item: an action whose data carries a route url opens that
 * route; NONE does nothing; any other is not supported by this version.
 */
public class DispatchingController {

    /**
     * @return whether the action ran
     */
    public static boolean forward(Activity context, byte action, String actionName, String actionData) {
        if (action == ActionType.NONE.getCode()) {
            return false;
        }
        RouterActionData routerActionData = null;
        try {
            routerActionData = GsonHelper.fromJson(actionData, RouterActionData.class);
        } catch (RuntimeException e) {
            // data that is not json carries no route
        }
        if (routerActionData != null && routerActionData.getUrl() != null) {
            return new ActionRouter(context, (byte) 0, actionName, actionData, new ArrayList<>()).forward();
        }
        ToastManager.showToastShort(context, R.string.unsupport);
        return false;
    }
}
