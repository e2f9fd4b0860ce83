/*
 * Footer row of the meeting list. bindData switches the footer between three looks chosen by an
 * int status. A click on its text reaches the listener set through setOnLoadingHistoryLisenter
 * only while the bound status is 0. The listener field is read at click time, so it may be set
 * before or after binding.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

public class OAMyMeetingBottomHolder extends RecyclerView.ViewHolder{
    private final LinearLayout mllLoadingHistoryMeeting;
    private final ImageView mIvArrow;
    private final TextView mTvLoadingHistoryMeeting;
    private OnLoadingHistoryListener lisenter;

    public OAMyMeetingBottomHolder(View itemView) {
        super(itemView);
        mllLoadingHistoryMeeting = itemView.findViewById(R.id.ll_loading_history_meeting);
        mTvLoadingHistoryMeeting = itemView.findViewById(R.id.tv_loading_history_meeting);
        mIvArrow = itemView.findViewById(R.id.iv_arrow);
    }

    public void bindData(int status) {
        // 底部状态  0:显示历史会议入口  2:历史会议分隔提示  其他:隐藏底部信息
        switch (status) {
            case 0:
                mllLoadingHistoryMeeting.setVisibility(View.VISIBLE);
                mTvLoadingHistoryMeeting.setText("显示历史会议");
                mIvArrow.setVisibility(View.VISIBLE);
                break;
            case 2:
                mllLoadingHistoryMeeting.setVisibility(View.VISIBLE);
                mTvLoadingHistoryMeeting.setText("以下是历史会议");
                mIvArrow.setVisibility(View.GONE);
                break;
            default:
                // Only the container is hidden. Text and arrow keep what the previous bind set,
                // and cases 0 and 2 reset both before showing them again.
                mllLoadingHistoryMeeting.setVisibility(View.GONE);
                break;
        }

        // A new listener is installed on every bind and captures this bind's status. A recycled
        // holder rebound to 2 or another value therefore stops forwarding clicks, even though the
        // text still has a listener.
        mTvLoadingHistoryMeeting.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (lisenter != null && status == 0){
                    lisenter.onLoading();
                }
            }
        });
    }
    public interface OnLoadingHistoryListener {
        void onLoading();
    }

    public void setOnLoadingHistoryLisenter(OnLoadingHistoryListener lisenter) {
        this.lisenter = lisenter;
    }
}
