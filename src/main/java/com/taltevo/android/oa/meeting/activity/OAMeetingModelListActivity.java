package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The meeting templates to choose one from.
 */
public class OAMeetingModelListActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(int requestCode, Activity activity, long organizationId) {
        Intent intent = new Intent(activity, OAMeetingModelListActivity.class);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }
}
