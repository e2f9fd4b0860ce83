/*
 * Maps a one-byte action code to its action class and runs it. NONE returns false quietly. A code
 * with no ActionType, or a type with no case here, ends in the unsupported toast. Each action is
 * built with level 0 and an empty access list, so ActionBase.forward finds no access to verify.
 */
package com.taltevo.android.dispatcher.actiondispatcher;

import android.app.Activity;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionBase;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionOfflineWebApp;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionPropertyDetail;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionRouter;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionTaskManage;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionUnlock;
import com.taltevo.android.dispatcher.actiondispatcher.actions.ActionWifiAccessControl;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.rest.launchpad.ActionType;

import java.util.ArrayList;

/**
 * Runs the action of an ad, launchpad item or QR code: the action class of its type, given the
 * action's name and data; NONE does nothing; a type without an action class is not supported.
 */
public class DispatchingController {

    /**
     * @return whether the action ran
     */
    public static boolean forward(Activity context, byte action, String actionName, String actionData) {
        ActionType type = ActionType.fromCode(action);
        // NONE means there is no action at all: the result is false with no toast, unlike an
        // unsupported type.
        if (type == ActionType.NONE) {
            return false;
        }
        // Nothing adds to this list, so no access is checked before the action runs.
        ArrayList<Access> accesses = new ArrayList<>();
        ActionBase actionBase = null;
        // fromCode gave null for an unknown code, and a switch on null would throw
        // NullPointerException, hence this check.
        if (type != null) {
            switch (type) {
                case ROUTER:
                    actionBase = new ActionRouter(context, (byte) 0, actionName, actionData, accesses);
                    break;
                case OFFLINE_WEBAPP:
                    actionBase = new ActionOfflineWebApp(context, (byte) 0, actionName, actionData, accesses);
                    break;
                case WIFI_ACCESS_CONTROL:
                    actionBase = new ActionWifiAccessControl(context, (byte) 0, actionName, actionData, accesses);
                    break;
                case UNLOCK:
                    actionBase = new ActionUnlock(context, (byte) 0, actionName, actionData, accesses);
                    break;
                case TASK_MANAGE:
                    actionBase = new ActionTaskManage(context, (byte) 0, actionName, actionData, accesses);
                    break;
                case PROPERTY_DETAIL:
                    actionBase = new ActionPropertyDetail(context, (byte) 0, actionName, actionData, accesses);
                    break;
                default:
                    break;
            }
        }
        if (actionBase == null) {
            // Reached for an unknown code and for any ActionType without a case above.
            ToastManager.showToastShort(context, R.string.unsupport);
            return false;
        }
        // The result is whatever the action's forward returns.
        return actionBase.forward();
    }
}
