/*
 * Fills a meeting-minutes row with title, formatted receive time, summary and recorder name, shows
 * a file badge when the record has attachments, and passes the record to a listener on tap. This
 * holder keeps no DTO field: the tap handler is created inside bindData and captures that call's
 * record.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.utils.OADateUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.meeting.MeetingRecordSimpleInfoDTO;

public class OAMeetingMinutesItemHolder extends RecyclerView.ViewHolder{

    private final TextView mTvOAMeetingMinutesTitle;
    private final TextView mTvOAMeetingMinutesData;
    private final TextView mTvOAMeetingMinutesContent;
    private final TextView mTvOAMeetingMinutesInitiator;
    private final ImageView mIvFileLabel;
    private OnItemClickListener listener;

    public OAMeetingMinutesItemHolder(View view) {
        super(view);

        mTvOAMeetingMinutesTitle = view.findViewById(R.id.tv_oa_meeting_minutes_title);
        mTvOAMeetingMinutesData = view.findViewById(R.id.tv_oa_meeting_minutes_date);
        mTvOAMeetingMinutesContent = view.findViewById(R.id.tv_oa_meeting_minutes_content);
        mTvOAMeetingMinutesInitiator = view.findViewById(R.id.tv_oa_meeting_minutes_initiator);
        mIvFileLabel = view.findViewById(R.id.iv_oa_meeting_minutes_file_label);

    }

    public void bindData(MeetingRecordSimpleInfoDTO dto) {

        mTvOAMeetingMinutesTitle.setText(dto.getShowTitle());
        mTvOAMeetingMinutesData.setText(OADateUtils.formatTime(dto.getReceiveTime()));
        mTvOAMeetingMinutesContent.setText(dto.getSummary());
        mTvOAMeetingMinutesInitiator.setText(dto.getRecorderName());
        // Only an attachment flag equal to 1 counts as having a file; null, 0 or any other value
        // does not. INVISIBLE rather than GONE keeps the badge's space, so the row layout stays
        // the same with or without files.
        boolean isHaveFile = (dto.getAttachmentFlag() == null || dto.getAttachmentFlag() != 1) ? false : true;
        mIvFileLabel.setVisibility(isHaveFile ? View.VISIBLE : View.INVISIBLE);

        // Each bind replaces the previous handler, so a recycled row never reports an older
        // record; the listener field is read when the tap happens.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });
    }

    public interface OnItemClickListener {

        void onItemClick(MeetingRecordSimpleInfoDTO dto);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
