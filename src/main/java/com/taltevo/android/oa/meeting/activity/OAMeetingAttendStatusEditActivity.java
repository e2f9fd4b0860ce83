/*
 * Edits members' attend statuses and reports a change to the caller by result, driven by
 * MeetingAttendStatusEvent from EventBus.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.meeting.bean.MeetingAttendStatusEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Edits the attend statuses of a meeting's members.
 */
public class OAMeetingAttendStatusEditActivity extends BaseFragmentActivity {

    /**
     * A member's attend status was changed: hands back "attend_edit_status" 1, so that the
     * meeting's detail reloads its attendees.
     */
    @Subscribe
    public void getMeetingAttendStatusEvent(MeetingAttendStatusEvent event) {
        Intent data = new Intent();
        data.putExtra("attend_edit_status", 1);
        // Sets the result without finishing; later events overwrite it with the same value, and it
        // reaches the caller when the screen closes.
        setResult(RESULT_OK, data);
    }
}
