package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Asks for leave from a meeting; hands back "ask_for_leave_reason".
 */
public class OAMeetingLeaveReasonActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(int requestCode, Activity activity, long meetingReservationId, long organizationId) {
        Intent intent = new Intent(activity, OAMeetingLeaveReasonActivity.class);
        intent.putExtra("meetingReservationId", meetingReservationId);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }
}
