/*
 * Shows one attendance status as a name and a count, and hands the bound status to a listener when
 * the row is tapped; the tap always reports the status from the latest bindData call.
 */
package com.taltevo.android.oa.meeting.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;

public class OAMeetingDetailAttendStatusHolder extends RecyclerView.ViewHolder {

    private OnClickListener listener;
    private MeetingAttendStatusDTO dto;
    private final TextView mTvAttendName;
    private final TextView mTvAttendNum;

    public OAMeetingDetailAttendStatusHolder(View itemView) {
        super(itemView);
        mTvAttendName = itemView.findViewById(R.id.tv_attend_name);
        mTvAttendNum = itemView.findViewById(R.id.tv_attend_num);

        // Does nothing until setOnClickListener has supplied a listener.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null) {
                    listener.onItemClick(dto);
                }
            }
        });
    }

    public void bindData(MeetingAttendStatusDTO dto){
        this.dto = dto;
        String attendStatus = dto.getName() == null ? "" : dto.getName();
        // A null count shows as "0" and a null name as blank; String.valueOf renders the count as
        // plain digits, so 12 shows as "12".
        int attendNum = dto.getCount() == null ?  0 : dto.getCount();
        mTvAttendName.setText(attendStatus);
        mTvAttendNum.setText(String.valueOf(attendNum));
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onItemClick(MeetingAttendStatusDTO dto);
    }
}
