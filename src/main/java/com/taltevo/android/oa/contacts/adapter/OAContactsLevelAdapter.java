/*
 * Displays a list of OAContactsLevelPath entries in a RecyclerView, using the same row layout for
 * every entry. setList swaps in a new list and redraws all rows. Each bind passes the holder its
 * entry, its position, whether it is the final entry, and the shared click listener.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactsLevelHolder;
import com.taltevo.android.oa.contacts.bean.OAContactsLevelPath;

import java.util.List;

/**
 * 联系人-层级
 */
public class OAContactsLevelAdapter extends RecyclerView.Adapter {
    private List<OAContactsLevelPath> list;
    private OAContactsLevelHolder.OnItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_oa_contacts_level, parent, false);
        return new OAContactsLevelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OAContactsLevelHolder) {
            // True only for the final index. For example, with three entries only position 2 is
            // last. The list is non-null here, because a null list yields zero rows and so no bind
            // happens.
            boolean last = position == list.size() - 1;
            OAContactsLevelHolder levelHolder = (OAContactsLevelHolder) holder;
            levelHolder.binData(list.get(position), position, last);
            // Reassigned on every bind because holders are recycled across rows. A null listener
            // is passed through as it is.
            levelHolder.setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<OAContactsLevelPath> list) {
        // Keeps the caller's list reference, so later edits made to that list outside the adapter
        // appear only after another notify call.
        this.list = list;
        notifyDataSetChanged();
    }

    public List<OAContactsLevelPath> getList() {
        return list;
    }

    public void setOnItemClickListener(OAContactsLevelHolder.OnItemClickListener listener) {
        this.listener = listener;
    }
}
