/*
 * Shows meeting attendance status entries, one row per status object, with one click listener
 * shared by all rows. setDatas replaces the held list by reference and redraws every row. A null
 * list shows no rows.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingDetailAttendStatusHolder;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;

import java.util.List;

public class OAMeetingDetailAttendStatusAdapter extends RecyclerView.Adapter {
    private List<MeetingAttendStatusDTO> list;
    private OAMeetingDetailAttendStatusHolder.OnClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_detail_attend_status_item, parent, false);
        return new OAMeetingDetailAttendStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAMeetingDetailAttendStatusHolder) {
            OAMeetingDetailAttendStatusHolder detailHolder = (OAMeetingDetailAttendStatusHolder) holder;
            MeetingAttendStatusDTO statusDTO = list.get(position);
            detailHolder.bindData(statusDTO);
            // The listener is attached during bind, so changing it affects shown rows only after
            // they are rebound.
            detailHolder.setOnClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setDatas(List<MeetingAttendStatusDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OAMeetingDetailAttendStatusHolder.OnClickListener listener) {
        // Only stores the listener; it does not trigger a refresh.
        this.listener = listener;
    }
}
