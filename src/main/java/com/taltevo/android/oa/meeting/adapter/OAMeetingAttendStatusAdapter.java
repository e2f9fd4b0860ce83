/*
 * Shows a list of meeting invitations in a RecyclerView, one row per invitation, each built from
 * the same item layout and filled by the holder. The caller hands over the list with setData and
 * one click listener with setOnItemClickListener. The list is kept by reference, so getList
 * returns the same object the caller passed in.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingAttendStatusHolder;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

import java.util.List;

public class OAMeetingAttendStatusAdapter extends RecyclerView.Adapter {
    private List<MeetingInvitationDTO> list;
    private OAMeetingAttendStatusHolder.OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_attend_status_item, parent, false);
        return new OAMeetingAttendStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAMeetingAttendStatusHolder) {
            OAMeetingAttendStatusHolder attendStatusHolder = (OAMeetingAttendStatusHolder) holder;
            MeetingInvitationDTO invitationDTO = list.get(position);
            attendStatusHolder.bindData(invitationDTO);
            // The listener is attached on each bind. A listener set after rows are already on
            // screen reaches those rows only when they are bound again.
            attendStatusHolder.setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list counts as zero rows, so the adapter can be attached before setData runs.
        count = list != null ? count + list.size() : count;
        return count;
    }

    public void setData(List<MeetingInvitationDTO> list) {
        this.list = list;
        // Every row is refreshed because the new list may differ from the old one at any position.
        notifyDataSetChanged();
    }

    public List<MeetingInvitationDTO> getList() {
        return list;
    }

    public void setOnItemClickListener(OAMeetingAttendStatusHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

}
