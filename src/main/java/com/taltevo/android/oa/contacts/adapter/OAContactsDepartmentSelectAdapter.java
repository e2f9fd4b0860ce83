/*
 * Drives a department picker with two kinds of row, the user's own departments and ordinary
 * departments, each with its own layout and holder. Both holders are bound the same way, with the
 * row, its position and selectType, and both report taps and opens through one listener. The list
 * belongs to the caller and getList returns it, so selection changes made through it show after
 * the adapter is notified.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.holder.OADepartmentSelectHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OAMyDepartmentSelectHolder;
import com.taltevo.android.oa.contacts.bean.OAContactsDepartmentSelectItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门选择: the user's own departments and the departments of the level shown; selectType 1 picks
 * one, 2 several.
 */
public class OAContactsDepartmentSelectAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(OAContactsDepartmentSelectItem item, int position);

        /** Opens the departments below. */
        void onNextClick(OAContactsDepartmentSelectItem item, int position);
    }

    private final int selectType;
    private List<OAContactsDepartmentSelectItem> list = new ArrayList<>();
    private OnItemClickListener listener;

    public OAContactsDepartmentSelectAdapter(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's type is the view type; only ITEM_TYPE_MY_DEPARTMENT is singled out.
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == OAContactsDepartmentSelectItem.ITEM_TYPE_MY_DEPARTMENT) {
            return new OAMyDepartmentSelectHolder(inflater.inflate(R.layout.item_oa_contacts_my_department_select, parent, false));
        }
        // Every other type, not only ordinary departments, gets the department layout, so a row of
        // an unexpected type still draws as a department.
        return new OADepartmentSelectHolder(inflater.inflate(R.layout.item_oa_contacts_department_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OAContactsDepartmentSelectItem item = list.get(position);
        // The own-department check comes first; each holder class is matched by class, as in
        // onCreateViewHolder, and both get the listener again on each bind because holders are
        // recycled.
        if (holder instanceof OAMyDepartmentSelectHolder) {
            ((OAMyDepartmentSelectHolder) holder).bindData(item, position, selectType);
            ((OAMyDepartmentSelectHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OADepartmentSelectHolder) {
            ((OADepartmentSelectHolder) holder).bindData(item, position, selectType);
            ((OADepartmentSelectHolder) holder).setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<OAContactsDepartmentSelectItem> list) {
        // Keeps the caller's list itself, treats null as empty, then redraws every row.
        this.list = list == null ? new ArrayList<OAContactsDepartmentSelectItem>() : list;
        notifyDataSetChanged();
    }

    public List<OAContactsDepartmentSelectItem> getList() {
        return list;
    }

    public void setOnItemClikcListern(OnItemClickListener listener) {
        this.listener = listener;
    }
}
