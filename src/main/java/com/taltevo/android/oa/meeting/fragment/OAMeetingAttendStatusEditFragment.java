package com.taltevo.android.oa.meeting.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * Edits the attend statuses of a meeting's members.
 */
public class OAMeetingAttendStatusEditFragment extends BaseFragment {
}
