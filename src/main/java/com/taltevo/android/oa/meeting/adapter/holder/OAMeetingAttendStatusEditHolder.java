/*
 * Shows one invitee row with name, avatar and up to three status buttons, and reports which status
 * the user tapped. bindData stores the invitation and status list, and the shared click handler
 * reads them later, so a tap always reports against the most recently bound row. The constructor
 * wires the three buttons to that handler once. The n-th button maps to the n-th entry of the
 * status list.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

import java.util.List;

public class OAMeetingAttendStatusEditHolder extends RecyclerView.ViewHolder {
    private OnStatusItemClickListener listener;
    private MeetingInvitationDTO dto;
    /**
     * Status options for the row: index 0, 1 and 2 back the first, second and third buttons. Set
     * by bindData and read at click time.
     */
    private List<MeetingAttendStatusDTO> statusDTOS;
    private final CircleImageView mCivUserAvator;
    private final TextView mTvUserName;
    private final TextView mTvOperate1;
    private final TextView mTvOperate2;
    private final TextView mTvOperate3;

    public OAMeetingAttendStatusEditHolder(View itemView) {
        super(itemView);
        mCivUserAvator = itemView.findViewById(R.id.civ_user_avatar);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvOperate1 = itemView.findViewById(R.id.tv_operate_1);
        mTvOperate2 = itemView.findViewById(R.id.tv_operate_2);
        mTvOperate3 = itemView.findViewById(R.id.tv_operate_3);

        initListener();
    }

    private void initListener(){
        mTvOperate1.setOnClickListener(mildClickListener);
        mTvOperate2.setOnClickListener(mildClickListener);
        mTvOperate3.setOnClickListener(mildClickListener);
    }

    /**
     * One instance serves all three buttons and tells them apart by view id. The listener field is
     * read when the tap happens, so setOnStatusItemClickListener may be called before or after
     * binding; with no listener a tap does nothing.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.tv_operate_1) {
                    listener.onItemOperateStatus(dto,statusDTOS.get(0));
                } else if (v.getId() == R.id.tv_operate_2) {
                    listener.onItemOperateStatus(dto,statusDTOS.get(1));
                } else if (v.getId() == R.id.tv_operate_3) {
                    listener.onItemOperateStatus(dto,statusDTOS.get(2));
                }
            }
        }
    };

    public void bindData(MeetingInvitationDTO dto,List<MeetingAttendStatusDTO> statusDTOS, boolean canOperate){
        this.dto = dto;
        this.statusDTOS = statusDTOS;
        // Null name and avatar values are replaced with empty strings before they reach the views.
        String userName = dto.getSourceName() == null ? "" : dto.getSourceName();
        String headFile = dto.getContactAvatar() == null ? "" : dto.getContactAvatar();

        mTvUserName.setText(userName);
        RequestManager.applyPortrait(mCivUserAvator, R.drawable.user_avatar_icon, headFile);
        // All three buttons appear together or not at all: a null list, a list shorter than three,
        // or canOperate false makes them GONE. Entries past the third are ignored, and a null
        // status name shows as blank text.
        if (statusDTOS != null && statusDTOS.size() >= 3 && canOperate){
            MeetingAttendStatusDTO operate1Type = statusDTOS.get(0);
            MeetingAttendStatusDTO operate2Type = statusDTOS.get(1);
            MeetingAttendStatusDTO operate3Type = statusDTOS.get(2);
            String operateStatus1 = operate1Type.getName() == null ? "" : operate1Type.getName();
            String operateStatus2 = operate2Type.getName() == null ? "" : operate2Type.getName();
            String operateStatus3 = operate3Type.getName() == null ? "" : operate3Type.getName();
            mTvOperate1.setText(operateStatus1);
            mTvOperate2.setText(operateStatus2);
            mTvOperate3.setText(operateStatus3);
            mTvOperate1.setVisibility(View.VISIBLE);
            mTvOperate2.setVisibility(View.VISIBLE);
            mTvOperate3.setVisibility(View.VISIBLE);
        }else {
            mTvOperate1.setVisibility(View.GONE);
            mTvOperate2.setVisibility(View.GONE);
            mTvOperate3.setVisibility(View.GONE);
        }

    }

    public void setOnStatusItemClickListener(OnStatusItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnStatusItemClickListener {
        void onItemOperateStatus(MeetingInvitationDTO dto, MeetingAttendStatusDTO statusDTO);
    }
}
