/*
 * Shows an invitee row with name, avatar and leave reason, and forwards a tap on the whole row to
 * a registered listener. bindData stores the invitation that the constructor's click handler
 * passes on, so a tap reports the last bound row. With no reason text, the reason view is hidden
 * and the row content is centred vertically; otherwise the content is aligned to the top.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

public class OAMeetingAttendStatusHolder extends RecyclerView.ViewHolder {
    private OnItemClickListener listener;
    private MeetingInvitationDTO dto;
    private final CircleImageView mCivUserAvator;
    private final TextView mTvUserName;
    private final TextView mTvLeaveReason;
    private final LinearLayout mllContentContainer;

    public OAMeetingAttendStatusHolder(View itemView) {
        super(itemView);
        mllContentContainer = itemView.findViewById(R.id.ll_content_container);
        mCivUserAvator = itemView.findViewById(R.id.civ_user_avatar);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvLeaveReason = itemView.findViewById(R.id.tv_leave_reason);

        // Attached once per view, this handler reads dto and listener at tap time; if no listener
        // is set, the tap is ignored.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onClick(dto);
                }
            }
        });
    }

    public void bindData(MeetingInvitationDTO dto){
        this.dto = dto;
        String userName = dto.getSourceName() == null ? "" : dto.getSourceName();
        String headFile = dto.getContactAvatar() == null ? "" : dto.getContactAvatar();
        String reason = dto.getAskForLeaveReason() == null ? "" : dto.getAskForLeaveReason();

        mTvUserName.setText(userName);
        mTvLeaveReason.setText(reason);
        RequestManager.applyPortrait(mCivUserAvator, R.drawable.user_avatar_icon, headFile);

        // A null reason was already turned into "" above, so both null and empty count as no
        // reason. Gravity is set in both branches because a recycled row keeps the value from its
        // previous bind.
        if (TextUtils.isEmpty(reason)){
            mTvLeaveReason.setVisibility(View.GONE);
            mllContentContainer.setGravity(Gravity.CENTER_VERTICAL);
        }else {
            mTvLeaveReason.setVisibility(View.VISIBLE);
            mllContentContainer.setGravity(Gravity.TOP);
        }
    }

    public interface OnItemClickListener {
        void onClick(MeetingInvitationDTO dto);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
