/*
 * Parses task-management data from actionData and passes it, together with actionName, to
 * TaskManageChooseCommunityFragment.actionActivity with the given activity context. Empty or
 * unparseable data ends the action silently, with no toast.
 */
package com.taltevo.android.dispatcher.actiondispatcher.actions;

import android.app.Activity;

import com.taltevo.android.access.Access;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.taskmanage.fragment.TaskManageChooseCommunityFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TaskManagerActionData;

import java.util.ArrayList;

@Deprecated
public class ActionTaskManage extends ActionBase {

    public ActionTaskManage(Activity context, byte level, String actionName, String actionData, ArrayList<Access> accesses) {
        super(context, level, actionName, actionData, accesses);
    }

    @Override
    void action() {
        if (Utils.isNullString(actionData)) {
            return;
        }

        TaskManagerActionData data = GsonHelper.fromJson(actionData, TaskManagerActionData.class);
        if (data == null) {
            return;
        }

        // actionName goes through unchanged alongside the parsed data.
        TaskManageChooseCommunityFragment.actionActivity(context, actionName, data);
    }
}
