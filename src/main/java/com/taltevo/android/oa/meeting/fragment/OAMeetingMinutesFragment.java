package com.taltevo.android.oa.meeting.fragment;

import com.taltevo.android.base.BaseFragment;

/**
 * The list of meeting minutes.
 */
public class OAMeetingMinutesFragment extends BaseFragment {
}
