/*
 * Shows one meeting room row: its name, a 48-cell occupancy bar, an optional notice icon and an
 * optional scrolling strip of tags. bindData builds a fresh 0/1 list and hands it to the TrackBar;
 * cells before the current cell position and cells inside the first reservation group's time
 * ranges are set to 1. Tag views are added in a posted runnable. A second post then compares the
 * laid-out tag width with the scroll view width to decide whether the strip scrolls. Row taps go
 * to onItemClick and notice taps go to onNoticeClick.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.base.view.MyHorizontalScrollview;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.TrackBar;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.meeting.MeetingRoomDetailInfoDTO;
import com.taltevo.rest.meeting.MeetingRoomReservationDTO;
import com.taltevo.rest.meeting.MeetingRoomReservationTimeDTO;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingOrderItemHolder extends RecyclerView.ViewHolder{

    private OnItemClickListener listener;

    private final TextView mTvOAMeetingRoomTitle;
    private final TrackBar mTbOAMeetingOrder;
    private final ImageView mIvNotice;
    private MeetingRoomDetailInfoDTO dto;
    /**
     * Occupancy cells for the bar, rebuilt on every bind; 1 marks a cell before startPosition or
     * inside a reservation, and 0 marks a free one.
     */
    private List<Integer> list;
    /**
     * Width of the tag scroll view. It is read in a runnable posted from the constructor, because
     * the width is only known after layout, and it stays 0 until that runnable has run.
     */
    private int hsvTagWidth;

    private final LinearLayout mllTagContainer;
    private final LinearLayout mllTagContent;
    private final ImageView mIvTagOverLine;
    private final MyHorizontalScrollview mHsvTag;

    public OAMeetingOrderItemHolder(View view) {
        super(view);

        mTvOAMeetingRoomTitle = view.findViewById(R.id.tv_oa_meeting_room_title);
        mTbOAMeetingOrder = view.findViewById(R.id.tb_oa_meeting_order);
        mIvNotice = view.findViewById(R.id.iv_notice);

        mllTagContainer = view.findViewById(R.id.ll_tag_container);
        mllTagContent = view.findViewById(R.id.ll_tag_content);
        mIvTagOverLine = view.findViewById(R.id.iv_tag_over_line);
        mHsvTag = view.findViewById(R.id.hsv_tag);

        mHsvTag.post(new Runnable() {
            @Override
            public void run() {
                hsvTagWidth = mHsvTag.getWidth();
            }
        });

        mIvNotice.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onNoticeClick(dto);
                }
            }
        });

        view.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });

        // 点击标签
        mllTagContent.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });

    }

    public void bindData(MeetingRoomDetailInfoDTO dto, Long currentTime) {
        this.dto = dto;

        // 48 cells of 15 minutes each, counted from 08:00
        list = new ArrayList<>();
        for (int i = 0; i < 48; i ++){
            list.add(0);
        }

        List<MeetingRoomReservationDTO> meetingRoomReservationDTOs = dto.getMeetingRoomReservationDTOs();
        List<String> tags = dto.getTags();

        int startPosition = DateHelper.getCurrentCellPosition(currentTime);

        // With a current cell position of 4, the first four cells (08:00 to 09:00) are filled and
        // read as taken.
        for (int i = 0; i < startPosition; i ++){
            list.set(i, 1);
        }
        if (meetingRoomReservationDTOs != null && meetingRoomReservationDTOs.size() > 0){
            // Only the first reservation group is read; later entries in the list do not affect
            // the bar.
            MeetingRoomReservationDTO meetingRoomReservationDTO = meetingRoomReservationDTOs.get(0);
            List<MeetingRoomReservationTimeDTO> roomReservationTimedto = meetingRoomReservationDTO.getReservationTimeDTOS();
            for (MeetingRoomReservationTimeDTO timeDTO : roomReservationTimedto){
                long beginTime = timeDTO.getBeginTime();
                long endTime = timeDTO.getEndTime();
                // Times are milliseconds counted from 08:00 (28800000 ms = 8 h), split into 900000
                // ms = 15-minute cells. For example, a 09:30 start gives (34200000 - 28800000) /
                // 900000 = 6. The end cell is exclusive, so 09:30 to 10:00 fills cells 6 and 7.
                // Parts of a reservation before 08:00 or past the 48th cell are left out.
                int startCell = (int) ((beginTime - 28800000L) / 900000L);
                int endCell = (int) ((endTime - 28800000L) / 900000L);
                for (int i = Math.max(startCell, 0); i < Math.min(endCell, list.size()); i ++){
                    list.set(i, 1);
                }
            }
        }

        if(tags !=null && !tags.isEmpty()){
            mllTagContainer.setVisibility(View.VISIBLE);
            // Adding the tags is deferred through a post on the scroll view, the same queue as the
            // constructor's width read, which was posted earlier.
            mHsvTag.post(()->{
                addTagView(tags);
            });
        }else {
            mllTagContainer.setVisibility(View.GONE);
        }

        String ibulletin = dto.getBulletin();
        // TextUtils.isEmpty treats null and "" alike, so the notice icon shows only for a bulletin
        // with text.
        mIvNotice.setVisibility(!TextUtils.isEmpty(ibulletin) ? View.VISIBLE :  View.GONE);

        mTbOAMeetingOrder.setSelectedList(list);
        mTvOAMeetingRoomTitle.setText(dto.getName());
    }

    // 添加标签
    private void addTagView(List<String> tags) {
        if(tags == null || tags.isEmpty()){
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(itemView.getContext());
        // Clearing first matters because the holder is reused; without it, tags from earlier binds
        // would pile up in the strip.
        mllTagContent.removeAllViews();
        for (String tag : tags) {
            TextView textView = (TextView) mInflater.inflate(R.layout.item_tagflow_oa_meeting_room, mllTagContent, false);
            textView.setText(tag);
            mllTagContent.addView(textView);
        }

        // 根据标签信息来控制是否可以滑动
        mllTagContent.post(new Runnable() {
            @Override
            public void run() {
                // When the tags are wider than the strip, true is passed to setAllowIntercept, the
                // content becomes clickable so a tap on it still reaches onItemClick, and the
                // overflow line is shown. Otherwise the content is made non-clickable so taps fall
                // through to the row, and the line is hidden but keeps its space.
                if (mllTagContent.getWidth() > hsvTagWidth) {
                    mHsvTag.setAllowIntercept(true);
                    mllTagContent.setClickable(true);
                    mIvTagOverLine.setVisibility(View.VISIBLE);
                } else {
                    mHsvTag.setAllowIntercept(false);
                    mllTagContent.setClickable(false);
                    mIvTagOverLine.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    public interface OnItemClickListener {

        void onNoticeClick(MeetingRoomDetailInfoDTO dto);

        void onItemClick(MeetingRoomDetailInfoDTO dto);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
