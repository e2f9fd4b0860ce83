package com.taltevo.android.oa.meeting.view;

import android.content.Context;
import android.view.View;

import com.taltevo.rest.meeting.MeetingAttachmentDTO;

import java.util.List;

/**
 * A block of the meeting screens that builds its view once and binds attachments to it.
 */
public abstract class OAMeetingBaseItemView {

    protected Context mContext;
    protected View mView;

    public OAMeetingBaseItemView(Context context) {
        this.mContext = context;
    }

    public abstract View getView();

    public abstract void bindData(List<MeetingAttachmentDTO> list, boolean isShowAllFile);
}
