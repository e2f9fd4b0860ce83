package com.taltevo.android.oa.meeting.activity;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Edits the attend statuses of a meeting's members.
 */
public class OAMeetingAttendStatusEditActivity extends BaseFragmentActivity {
}
