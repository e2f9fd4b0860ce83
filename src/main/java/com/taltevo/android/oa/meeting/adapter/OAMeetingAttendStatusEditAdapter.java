/*
 * Lists meeting invitations in editable rows. Each row is bound with its own invitation plus a
 * status list and an edit flag that are the same for every row. setEditAble and setOtherStatusDTOS
 * only store their values and send no notification, so they take effect when rows are next bound.
 * Call them before setData or addData, or refresh afterwards. addData appends one invitation at a
 * time and creates the list if none is held yet.
 */
package com.taltevo.android.oa.meeting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingAttendStatusEditHolder;
import com.taltevo.rest.meeting.MeetingAttendStatusDTO;
import com.taltevo.rest.meeting.MeetingInvitationDTO;

import java.util.ArrayList;
import java.util.List;

public class OAMeetingAttendStatusEditAdapter extends RecyclerView.Adapter {
    private boolean editAble;
    private List<MeetingInvitationDTO> list;
    private List<MeetingAttendStatusDTO> statusDTOS;
    private OAMeetingAttendStatusEditHolder.OnStatusItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_oa_meeting_attend_status_edit_item, parent, false);
        return new OAMeetingAttendStatusEditHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAMeetingAttendStatusEditHolder) {
            OAMeetingAttendStatusEditHolder editHolder = (OAMeetingAttendStatusEditHolder) holder;
            MeetingInvitationDTO invitationDTO = list.get(position);
            // statusDTOS and editAble are handed to every row unchanged, including when statusDTOS
            // is still null because setOtherStatusDTOS was never called.
            editHolder.bindData(invitationDTO, statusDTOS, editAble);
            editHolder.setOnStatusItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        count = list != null ? count + list.size() : count;
        return count;
    }

    public void setData(List<MeetingInvitationDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(MeetingInvitationDTO invitationDTO) {
        if (list == null) {
            // Creating the list here lets addData be used before any setData call.
            list = new ArrayList<>();
        }
        list.add(invitationDTO);
        // Only the new last row is announced. For example, with 3 rows already shown the new
        // invitation is inserted at position 3.
        notifyItemInserted(list.size() - 1);
    }

    public void setOnStatusItemClickListener(OAMeetingAttendStatusEditHolder.OnStatusItemClickListener listener) {
        this.listener = listener;
    }

    public List<MeetingInvitationDTO> getList() {
        return list;
    }

    public void setEditAble(boolean editAble) {
        // No notify call follows, so rows already bound keep the old flag until they rebind.
        this.editAble = editAble;
    }

    public void setOtherStatusDTOS(List<MeetingAttendStatusDTO> statusDTOS) {
        this.statusDTOS = statusDTOS;
    }
}
