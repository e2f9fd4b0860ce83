/*
 * Drives a label picker in which groups expand in place: addData and removeData splice a group's
 * labels in or out right below it with range notifications, so the other rows keep their views.
 * Both change the list given to setList, because it is held without copying. Group rows get their
 * position for this; label rows get selectType.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactLabelGroupHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactLabelItemHolder;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签选择: label groups, which expand in place, and their labels; selectType 1 picks one label,
 * 2 several.
 */
public class OAContactsLabelSelectAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(OAContactsSelectLabel data);

        void onCheckClick(OAContactsSelectLabel data);
    }

    private final int selectType;
    private List<OAContactsSelectLabel> list = new ArrayList<>();
    private OnItemClickListener listener;

    public OAContactsLabelSelectAdapter(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only the group type is singled out; every other type is drawn as a label item.
        if (viewType == OAContactsSelectLabel.ITEM_TYPE_GRAOUP) {
            return new OAContactLabelGroupHolder(inflater.inflate(R.layout.item_oa_contacts_label_group, parent, false));
        }
        return new OAContactLabelItemHolder(inflater.inflate(R.layout.item_oa_contacts_label_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OAContactsSelectLabel label = list.get(position);
        if (holder instanceof OAContactLabelGroupHolder) {
            ((OAContactLabelGroupHolder) holder).bindData(label, position);
            ((OAContactLabelGroupHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OAContactLabelItemHolder) {
            ((OAContactLabelItemHolder) holder).bindData(label, selectType);
            ((OAContactLabelItemHolder) holder).setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<OAContactsSelectLabel> list) {
        this.list = list == null ? new ArrayList<OAContactsSelectLabel>() : list;
        notifyDataSetChanged();
    }

    public List<OAContactsSelectLabel> getlist() {
        return list;
    }

    public void addData(List<OAContactsSelectLabel> data, int position) {
        // Inserts before the row now at position, so to open a group at index 2 its labels go in
        // at 3; data must not be null.
        list.addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    public void removeData(int position, int count) {
        // The end is clamped to the list size, so a count that runs past the end removes only the
        // rows that exist.
        int end = Math.min(position + count, list.size());
        // Removing from the end downward keeps the indices still to be removed in place; with 5
        // rows, position 3 and count 4, end is 5, rows 4 and 3 go, and 2 removals are reported.
        for (int i = end - 1; i >= position; i--) {
            list.remove(i);
        }
        notifyItemRangeRemoved(position, end - position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
