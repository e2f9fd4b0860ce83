/*
 * Declares EventBus handlers for a minutes detail and for MinutesDeleteEvent; both bodies are
 * empty, so posting either event changes nothing in this fragment.
 */
package com.taltevo.android.oa.meeting.fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;

import org.greenrobot.eventbus.Subscribe;

/**
 * The list of meeting minutes.
 */
public class OAMeetingMinutesFragment extends BaseFragment {

    @Subscribe
    public void getMeetingRecordDetailInfoDTO(MeetingRecordDetailInfoDTO dto) {
        // This page shows no list yet: there is nothing to update.
    }

    @Subscribe
    public void getMinutesDeleteEvent(MinutesDeleteEvent event) {
        // This page shows no list yet: there is nothing to remove.
    }
}
