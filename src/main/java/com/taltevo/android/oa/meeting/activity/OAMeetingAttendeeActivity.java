package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

import java.util.List;

/**
 * The attendees of meeting minutes, to view or (editable) change.
 */
public class OAMeetingAttendeeActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, int requestCode, List<MeetingInvitationDTO> invitations, boolean editable, long organizationId) {
        Intent intent = new Intent(activity, OAMeetingAttendeeActivity.class);
        intent.putExtra("MeetingInvitationDTOs", GsonHelper.toJson(invitations));
        intent.putExtra("editable", editable);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }
}
