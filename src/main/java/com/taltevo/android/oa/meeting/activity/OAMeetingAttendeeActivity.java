/*
 * Shows the attendees of meeting minutes in OAMeetingAttendStatusAdapter. The caller's list
 * arrives as a JSON string extra, is parsed back into MeetingInvitationDTO objects for the
 * adapter, and the adapter's list is sent back as JSON in the result.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingAttendStatusAdapter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

import java.util.List;

/**
 * The attendees of meeting minutes, to view or (editable) change; hands back the list as
 * "oa_meeting_invitation_list".
 */
public class OAMeetingAttendeeActivity extends BaseFragmentActivity {

    public static void actionActivityForResult(Activity activity, int requestCode, List<MeetingInvitationDTO> invitations, boolean editable, long organizationId) {
        Intent intent = new Intent(activity, OAMeetingAttendeeActivity.class);
        // The list travels as one JSON string, under the key that onCreate reads back.
        intent.putExtra("MeetingInvitationDTOs", GsonHelper.toJson(invitations));
        intent.putExtra("editable", editable);
        intent.putExtra("organizationId", organizationId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_attendee);
        setTitle(R.string.oa_meeting_attendee);
        String invitations = getIntent().getStringExtra("MeetingInvitationDTOs");
        // The TypeToken keeps the element type, so Gson builds MeetingInvitationDTO objects and
        // not generic maps.
        List<MeetingInvitationDTO> list = GsonHelper.newGson().fromJson(invitations, new TypeToken<List<MeetingInvitationDTO>>() {
        }.getType());
        OAMeetingAttendStatusAdapter adapter = new OAMeetingAttendStatusAdapter();
        RecyclerView rv = findViewById(R.id.rv_oa_meeting_attendee);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setData(list);
        // Set right away, so the caller gets the list however the screen is closed; it holds the
        // adapter's list as it stands at this point.
        setResult(RESULT_OK, new Intent().putExtra("oa_meeting_invitation_list", GsonHelper.toJson(adapter.getList())));
    }
}
