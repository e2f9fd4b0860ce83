/*
 * Row of the meeting list. bindData fills the row from one MeetingReservationSimpleDTO: it picks a
 * colour scheme from the DTO's status byte, formats the date span through DateHelper and shows a
 * file icon when the attachment flag is 1. Colours are resolved once in the constructor and reused
 * on every bind. Row clicks hand the bound DTO to the listener set through setOnItemClickListener,
 * which is looked up at click time.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.meeting.MeetingReservationSimpleDTO;

public class OAMyMeetingHolder extends RecyclerView.ViewHolder{
    private final TextView mTvOAMyMeetingTitle;
    private final TextView mTvOAMyMeetingStatus;
    private final TextView mTvOAMyMeetingDate;
    private final TextView mTvOAMyMeetingRoomTitle;
    private final TextView mTvOAMyMeetingSponsorTitle;
    private final ImageView mIvFileLabel;

    /**
     * Palette colours are resolved once per holder, so bindData does no resource lookups while the
     * list scrolls.
     */
    private final int mColor008;
    private final int mColor104;
    private final int mColor106;
    private final int mColor099;
    private final int mColor147;
    private OnItemClickListener listener;
    public OAMyMeetingHolder(View itemView) {
        super(itemView);
        mTvOAMyMeetingTitle = itemView.findViewById(R.id.tv_oa_my_meeting_title);
        mTvOAMyMeetingStatus = itemView.findViewById(R.id.tv_oa_my_meeting_status);
        mTvOAMyMeetingDate = itemView.findViewById(R.id.tv_oa_my_meeting_date);
        mTvOAMyMeetingRoomTitle = itemView.findViewById(R.id.tv_oa_my_meeting_room_title);
        mTvOAMyMeetingSponsorTitle = itemView.findViewById(R.id.tv_oa_my_meeting_sponsor_title);
        mIvFileLabel = itemView.findViewById(R.id.iv_oa_my_meeting_file_label);

        mColor008 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_008);
        mColor104 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_104);
        mColor106 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_106);
        mColor099 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_099);
        mColor147 = ContextCompat.getColor(itemView.getContext(), R.color.sdk_color_147);
    }

    public void bindData(MeetingReservationSimpleDTO dto) {
        int color;
        int resID;
        byte status = dto.getStatus();
        // Status 2 and 1 share the same text colours (title 104, date and room 008) and differ
        // only in the badge's colour and background. Any other value, for example 0 or 3, takes
        // the 147 badge and shifts the text to 008 and 106.
        if (2 == status){//灰色
            color = mColor008;
            resID = R.drawable.shape_oa_meeting_status_008_bg;

            mTvOAMyMeetingTitle.setTextColor(mColor104);
            mTvOAMyMeetingDate.setTextColor(mColor008);
            mTvOAMyMeetingRoomTitle.setTextColor(mColor008);

        }else if (1 == status){//主题色
            color = mColor099;
            resID = R.drawable.shape_oa_meeting_status_theme_bg;

            mTvOAMyMeetingTitle.setTextColor(mColor104);
            mTvOAMyMeetingDate.setTextColor(mColor008);
            mTvOAMyMeetingRoomTitle.setTextColor(mColor008);

        } else{
            // Fallback for every status other than 1 and 2.
            color = mColor147;
            resID = R.drawable.shape_oa_meeting_status_147_bg;

            mTvOAMyMeetingTitle.setTextColor(mColor008);
            mTvOAMyMeetingDate.setTextColor(mColor106);
            mTvOAMyMeetingRoomTitle.setTextColor(mColor106);
        }

        String myMeetingDate = DateHelper.getMyMeetingDate(dto.getMeetingDate(), dto.getExpectBeginTime(), dto.getExpectEndTime());
        String sponsorName = dto.getSponsorName();
        // %1$s is the first argument. A null sponsor name formats as the literal text null.
        String format = String.format("由%1$s发起", sponsorName);
        mTvOAMyMeetingTitle.setText(dto.getSubject());
        mTvOAMyMeetingStatus.setText(dto.getShowStatus());
        mTvOAMyMeetingStatus.setTextColor(color);
        mTvOAMyMeetingStatus.setBackgroundResource(resID);
        mTvOAMyMeetingDate.setText(myMeetingDate);
        mTvOAMyMeetingRoomTitle.setText(dto.getMeetingRoomName());
        mTvOAMyMeetingSponsorTitle.setText(format);
        // A null flag counts as no attachment. The null check runs first, so the comparison with 1
        // never unboxes null.
        boolean hasFile = dto.getAttachmentFlag() != null && dto.getAttachmentFlag() == 1 ? true : false;
        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without files line
        // up.
        mIvFileLabel.setVisibility(hasFile ? View.VISIBLE : View.INVISIBLE);

        // A fresh listener per bind captures this dto, so a recycled row reports the meeting it
        // currently shows.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null){
                    listener.onItemClick(dto);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(MeetingReservationSimpleDTO dto);
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
