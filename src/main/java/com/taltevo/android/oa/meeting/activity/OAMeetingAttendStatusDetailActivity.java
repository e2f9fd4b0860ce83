package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The members of a meeting by attend status; hands back "attend_edit_status".
 */
public class OAMeetingAttendStatusDetailActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, int requestCode, long organizationId, long meetingReservationId, long attendStatus) {
        Intent intent = new Intent(activity, OAMeetingAttendStatusDetailActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("meetingReservationId", meetingReservationId);
        intent.putExtra("attendStatus", attendStatus);
        activity.startActivityForResult(intent, requestCode);
    }
}
