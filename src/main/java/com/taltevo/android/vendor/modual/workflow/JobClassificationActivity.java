/*
 * Starts the fire-button screen through the JobClassificationActivity class, with the page title
 * and the fire bean put into the extras under "title" and "key_flowcase_fire_bean".
 */
package com.taltevo.android.vendor.modual.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.workflow.module.FlowCaseFireBean;
import com.taltevo.rest.flow.FlowStepType;

/**
 * Firing a button of a repair task's node whose form asks for the repair's classification
 * (node type REPAIRCATEGORIES); it is FireButtonActivity's screen, opened under its own name.
 */
public class JobClassificationActivity extends FireButtonActivity {

    public static void actionActivityForResult(Activity activity, String title, FlowStepType stepType, FlowCaseFireBean flowCaseFireBean) {
        Intent intent = new Intent(activity, JobClassificationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("key_flowcase_fire_bean", flowCaseFireBean);
        intent.putExtras(bundle);
        // The step type's ordinal is the request code, so the caller can tell which kind of step
        // answered; a null stepType throws before anything starts.
        activity.startActivityForResult(intent, stepType.ordinal());
    }
}
