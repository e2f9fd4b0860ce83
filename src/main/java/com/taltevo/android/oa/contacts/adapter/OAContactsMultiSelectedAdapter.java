/*
 * Shows the items picked in a multi-select, with one row layout per item type taken from getType.
 * getItemViewType feeds that type to onCreateViewHolder, and onBindViewHolder then dispatches on
 * the holder's class. Each of the three real holders gets the item, its position and the shared
 * delete listener. Any other type gets a bare View that matches no bind branch and so shows no
 * data. itemRemoved edits the backing list and animates just that one row away.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.comment.adapter.ViewHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactMultiSelectedDepartmentHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactMultiSelectedHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactSelectedContactHolder;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;

import java.util.List;

/**
 * 多选展示列表
 */
public class OAContactsMultiSelectedAdapter extends RecyclerView.Adapter {
    private List<OAContactsSelected> list;
    private OnDeleteClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // 2: 标签, 1: 部门, 3: 联系人
        if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_contacts_multi_label_selected, parent, false);
            return new OAContactMultiSelectedHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_contacts_multi_department_selected, parent, false);
            return new OAContactMultiSelectedDepartmentHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_oa_contacts_multi_contact_selected, parent, false);
            return new OAContactSelectedContactHolder(view);
        } else {
            // Fallback for any type other than 1, 2 or 3. It wraps an empty View through
            // ViewHolder.createViewHolder, so the row exists but stays blank.
            return ViewHolder.createViewHolder(context, new View(context));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is read before the class checks, so position must be in range even for fallback
        // rows.
        OAContactsSelected selected = list.get(position);
        if (holder instanceof OAContactMultiSelectedHolder) {
            OAContactMultiSelectedHolder labelHolder = (OAContactMultiSelectedHolder) holder;
            labelHolder.bindData(selected, position);
            // The listener is set again on each bind because a recycled holder may have been bound
            // earlier with a different adapter state.
            labelHolder.setOnDeleteListener(listener);
        } else if (holder instanceof OAContactMultiSelectedDepartmentHolder) {
            OAContactMultiSelectedDepartmentHolder departmentHolder = (OAContactMultiSelectedDepartmentHolder) holder;
            departmentHolder.bindData(selected, position);
            departmentHolder.setOnDeleteListener(listener);
        } else if (holder instanceof OAContactSelectedContactHolder) {
            OAContactSelectedContactHolder contactHolder = (OAContactSelectedContactHolder) holder;
            contactHolder.bindData(selected, position);
            contactHolder.setOnDeleteListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView calls this before creating or binding a row, so the returned type decides
        // which layout and holder the row gets.
        return list.get(position).getType();
    }

    public void setList(List<OAContactsSelected> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<OAContactsSelected> getList() {
        return list;
    }

    /**
     * The list must be mutable and position within range. Otherwise List.remove throws before any
     * notify happens.
     */
    public void itemRemoved(int position) {
        this.list.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteClickListener {
        /**
         * position is the one recorded by the holder at its most recent bindData call.
         */
        void onDeleteClick(OAContactsSelected selected, int position);
    }
}
