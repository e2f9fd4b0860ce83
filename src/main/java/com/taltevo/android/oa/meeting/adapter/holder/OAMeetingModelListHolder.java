/*
 * Shows a meeting template row (subject, attendee names, attendee count, manager name and a file
 * badge) and reports taps on either the row or its edit icon. A single click handler serves both
 * views. It picks onEditClick or onItemClick by view id and passes the template last stored by
 * bindData. bindData replaces nulls with empty text or zero before formatting the labels.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.meeting.MeetingTemplateDTO;

public class OAMeetingModelListHolder extends RecyclerView.ViewHolder{

    private MeetingTemplateDTO dto;
    private OnModelListClickListener listener;
    private final TextView mTvTitle;
    private final TextView mTvAttendee;
    private final TextView mTvAttendeeNum;
    private final TextView mTvMeetingPeople;
    private final ImageView mIvEdit;
    private final ImageView mIvFileLabel;

    public OAMeetingModelListHolder(View itemView) {
        super(itemView);

        mTvTitle = itemView.findViewById(R.id.tv_oa_meeting_model_title);
        mTvAttendee = itemView.findViewById(R.id.tv_oa_meeting_model_attendee);
        mTvAttendeeNum = itemView.findViewById(R.id.tv_oa_meeting_model_attendee_num);
        mTvMeetingPeople = itemView.findViewById(R.id.tv_oa_meeting_model_meeting_people);
        mIvEdit = itemView.findViewById(R.id.iv_oa_meeting_model_edit);
        mIvFileLabel = itemView.findViewById(R.id.iv_file_label);
        itemView.setOnClickListener(mildClickListener);
        mIvEdit.setOnClickListener(mildClickListener);
    }


    /**
     * Any click from a view other than the edit icon, which here means the row itself, is treated
     * as an item click. Taps made before a listener is set are dropped.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (listener == null){
                return;
            }
            if (v.getId() == R.id.iv_oa_meeting_model_edit){
                listener.onEditClick(dto);
            }else{
                listener.onItemClick(dto);
            }
        }
    };

    public void bindData(MeetingTemplateDTO dto) {
        this.dto = dto;
        String title = dto.getSubject() == null ? "" : dto.getSubject();
        String attendee = dto.getInvitationNames() == null ? "" : dto.getInvitationNames();
        String meetingPeople = dto.getManagerName() == null ? "" : dto.getManagerName();
        int attendeeNum = dto.getInvitationCount() == null ? 0 : dto.getInvitationCount();

        // The labels are built with the default-locale String.format. For example, 5 invitees give
        // the count text 共5人, and null names leave only the 参会人： prefix.
        String StrattendeeLabel = String.format("参会人：%1$s", attendee);
        String StrAttendeeNum = String.format("共%1$d人", attendeeNum);
        String StrMeetingPeople = String.format("会务人：%1$s", meetingPeople);


        // Only an attachment flag of exactly 1 shows the badge; null or any other value hides it
        // with INVISIBLE, which keeps its space.
        boolean isHaveFile = (dto.getAttachmentFlag() == null || dto.getAttachmentFlag() != 1) ? false : true;


        // Title and attendee widths are set back to WRAP_CONTENT on every bind, so a reused row
        // starts from its content width whatever an earlier layout set.
        ViewGroup.LayoutParams layoutParams = mTvTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvTitle.setLayoutParams(layoutParams);

        layoutParams = mTvAttendee.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvAttendee.setLayoutParams(layoutParams);

        mTvTitle.setText(title);
        mTvAttendee.setText(StrattendeeLabel);
        mTvAttendeeNum.setText(StrAttendeeNum);
        mTvMeetingPeople.setText(StrMeetingPeople);
        mIvFileLabel.setVisibility(isHaveFile ? View.VISIBLE : View.INVISIBLE);

    }

    public interface OnModelListClickListener {

        void onItemClick(MeetingTemplateDTO dto);
        void onEditClick(MeetingTemplateDTO dto);

    }

    public void setOnModelListClickListener(OnModelListClickListener listener) {
        this.listener = listener;
    }
}
