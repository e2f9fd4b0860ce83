/*
 * Shows a flat list of members in one row layout; each bind hands the holder the member, the
 * showCall flag and the shared listener, and the holder reports taps back through
 * OnItemClickListener.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactItemHolder;
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表: members, with a call button when showCall.
 */
public class OAContactListAdapter extends RecyclerView.Adapter<OAContactItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(OrganizationMemberDetailDTO item);

        void onCallClick(OrganizationMemberDetailDTO item);
    }

    private List<OrganizationMemberDetailDTO> list = new ArrayList<>();
    /**
     * Read only while binding, so a change shows on rows bound afterwards, such as after the next
     * setData.
     */
    private boolean showCall;
    private OnItemClickListener listener;

    @NonNull
    @Override
    public OAContactItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OAContactItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_contacts_list_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OAContactItemHolder holder, int position) {
        holder.bindView(list.get(position), showCall);
        // The listener is set on every bind because holders are recycled across positions; a null
        // listener is passed through as it is.
        holder.setOnItemClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setShowCall(boolean showCall) {
        this.showCall = showCall;
    }

    public void setData(List<OrganizationMemberDetailDTO> list) {
        // Keeps the caller's list itself, not a copy, and turns null into an empty list so that
        // getItemCount never fails.
        this.list = list == null ? new ArrayList<OrganizationMemberDetailDTO>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
