/*
 * Shows search results in two modes: setData shows the given rows, each drawn by the holder that
 * its content picks, and showNotFindView replaces them with a single not-found row. The notFound
 * flag steers every callback, so getItemCount, getItemViewType and onBindViewHolder must agree on
 * it. Each switch of mode clears the other mode's state and redraws everything. Contact and
 * department rows report taps to the listener together with their position.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.holder.OASearchContactHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OASearchDepartmentHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OASearchTitleHolder;
import com.taltevo.android.oa.contacts.bean.OAContactsSearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索结果: titles, departments and contacts, or one "not found" row. A row's kind is read
 * from what it holds (a title, a department or a contact).
 */
public class OAContactSearchAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(OAContactsSearchItem item, int position);
    }

    /**
     * Returned for every position while notFound is set.
     */
    private static final int TYPE_NOT_FOUND = 0;

    private List<OAContactsSearchItem> list = new ArrayList<>();
    private boolean notFound;
    private OnItemClickListener listener;

    @Override
    public int getItemViewType(int position) {
        if (notFound) {
            return TYPE_NOT_FOUND;
        }
        OAContactsSearchItem item = list.get(position);
        // Contact is checked first, so an item holding both a contact and a department is drawn as
        // a contact; an item holding neither is drawn as a title.
        if (item.getContactDTO() != null) {
            return OAContactsSearchItem.ITEM_TYPE_CONTACT;
        }
        if (item.getOrganizationDTO() != null) {
            return OAContactsSearchItem.ITEM_TYPE_DEPARTMENT;
        }
        return OAContactsSearchItem.ITEM_TYPE_TITLE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case OAContactsSearchItem.ITEM_TYPE_CONTACT:
                return new OASearchContactHolder(inflater.inflate(R.layout.item_oa_contacts_search_contact, parent, false));
            case OAContactsSearchItem.ITEM_TYPE_DEPARTMENT:
                return new OASearchDepartmentHolder(inflater.inflate(R.layout.item_oa_contacts_search_department, parent, false));
            case OAContactsSearchItem.ITEM_TYPE_TITLE:
                return new OASearchTitleHolder(inflater.inflate(R.layout.item_oa_contacts_search_title, parent, false));
            // Any other view type gets the not-found layout in an anonymous holder, because
            // ViewHolder is abstract and that row binds no data.
            default:
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_oa_contacts_not_found, parent, false)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (notFound) {
            // The not-found row has nothing to bind, and the list is empty at that point, so
            // reading position 0 would throw.
            return;
        }
        OAContactsSearchItem item = list.get(position);
        // Dispatch goes by holder class, matching the types chosen in onCreateViewHolder; title
        // rows get no listener.
        if (holder instanceof OASearchContactHolder) {
            ((OASearchContactHolder) holder).bindView(item, position);
            ((OASearchContactHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OASearchDepartmentHolder) {
            ((OASearchDepartmentHolder) holder).bindData(item, position);
            ((OASearchDepartmentHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OASearchTitleHolder) {
            ((OASearchTitleHolder) holder).bindData(item);
        }
    }

    @Override
    public int getItemCount() {
        return notFound ? 1 : list.size();
    }

    public void setData(List<OAContactsSearchItem> list) {
        // Clearing notFound first makes the rows count again; without it, the single not-found row
        // would still show.
        this.notFound = false;
        this.list = list == null ? new ArrayList<OAContactsSearchItem>() : list;
        notifyDataSetChanged();
    }

    public void showNotFindView() {
        notFound = true;
        // Replacing the list instead of clearing it leaves the caller's list from setData
        // untouched.
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
