/*
 * Listens on the default EventBus for MeetingAttendStatusEvent from onCreate until onDestroy. On
 * each event it sets its activity's result to OK with attend_edit_status 1, and the caller that
 * started the activity receives that result when the activity finishes.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.meeting.bean.MeetingAttendStatusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Edits the attend statuses of a meeting's members.
 */
public class OAMeetingAttendStatusEditFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same object twice, and this check avoids that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching the fragment once it is
        // gone; the check skips the call when the fragment is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * A member's attend status was changed: the host hands back "attend_edit_status" 1, so that
     * the meeting's detail reloads its attendees.
     */
    @Subscribe
    public void getMeetingAttendStatusEvent(MeetingAttendStatusEvent event) {
        Intent data = new Intent();
        data.putExtra("attend_edit_status", 1);
        // Repeated events only set the same result again, so several changes still hand back a
        // single flag.
        getActivity().setResult(Activity.RESULT_OK, data);
    }
}
