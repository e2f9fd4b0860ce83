package com.taltevo.android.modual.standardlaunchpad.appmanagement;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Manages the apps of a launchpad group: all of them ("all") or the ones not shown ("more").
 */
public class AppManagementActivity extends BaseFragmentActivity {

    public static void actionForAll(Context context, String appContext, String displayName, long layoutId, long groupId,
                                    String widget, String instanceConfig, int itemShowNum) {
        Intent intent = buildIntent(context, appContext, displayName, groupId, widget, itemShowNum);
        intent.putExtra("layoutId", layoutId);
        intent.putExtra("instanceConfig", instanceConfig);
        intent.putExtra("all", true);
        context.startActivity(intent);
    }

    public static void actionForMore(Context context, String appContext, String displayName, long groupId, String widget,
                                     int itemShowNum) {
        context.startActivity(buildIntent(context, appContext, displayName, groupId, widget, itemShowNum));
    }

    private static Intent buildIntent(Context context, String appContext, String displayName, long groupId, String widget,
                                      int itemShowNum) {
        Intent intent = new Intent(context, AppManagementActivity.class);
        intent.putExtra("context", appContext);
        intent.putExtra("displayName", displayName);
        intent.putExtra("groupId", groupId);
        intent.putExtra("widget", widget);
        intent.putExtra("itemShowNum", itemShowNum);
        return intent;
    }
}
