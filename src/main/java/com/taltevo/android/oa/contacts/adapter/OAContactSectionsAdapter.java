/*
 * Drives the contacts page: each row's own type picks one of five holders, and every bind passes
 * the row and, for tappable kinds, the listener. The list belongs to the caller and getList hands
 * it back, so code that changes rows through it, such as a show-all handler, must notify this
 * adapter to redraw. Title and letter rows only display data.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OADepartmentHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OADepartmentTitleHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OALetterStrHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OATagHolder;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录: the departments, labels, letters and contacts of one page of the organization.
 */
public class OAContactSectionsAdapter extends RecyclerView.Adapter {

    /**
     * Every callback carries the tapped row's item and no position.
     */
    public interface OnItemClickListener {
        void onItemClick(OAContactsMultipleItem item);

        void onCallClick(OAContactsMultipleItem item);

        /** Shows or hides the rest of a label's rows. */
        void onShowAllClick(OAContactsMultipleItem item);
    }

    private List<OAContactsMultipleItem> list = new ArrayList<>();
    private OnItemClickListener listener;

    @Override
    public int getItemViewType(int position) {
        // The row's type doubles as the view type, so the ITEM_TYPE constants must be distinct for
        // each row to get the right layout.
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case OAContactsMultipleItem.ITEM_TYPE_DEPARTMENT:
                return new OADepartmentHolder(inflater.inflate(R.layout.item_oa_contacts_department, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_CONTACT:
                return new OAContactHolder(inflater.inflate(R.layout.item_oa_contacts_contact, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_DEPARTMENT_TITLE:
                return new OADepartmentTitleHolder(inflater.inflate(R.layout.item_oa_contacts_department_title, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_TAG:
                return new OATagHolder(inflater.inflate(R.layout.item_oa_contacts_tag, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_LETTER_STR:
                return new OALetterStrHolder(inflater.inflate(R.layout.item_oa_contacts_letter, parent, false));
            // An unknown type gets an empty, unsized View in an anonymous holder, so such a row
            // shows nothing instead of failing; ViewHolder is abstract, which is why the body is
            // empty.
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OAContactsMultipleItem item = list.get(position);
        // The holder's class decides the binding, matching the choice made in onCreateViewHolder;
        // listeners are set again on each bind because holders are recycled.
        if (holder instanceof OADepartmentHolder) {
            ((OADepartmentHolder) holder).bindData(item);
            ((OADepartmentHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OAContactHolder) {
            ((OAContactHolder) holder).bindView(item);
            ((OAContactHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OADepartmentTitleHolder) {
            ((OADepartmentTitleHolder) holder).bindData(item);
        } else if (holder instanceof OATagHolder) {
            ((OATagHolder) holder).bindData(item);
            ((OATagHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OALetterStrHolder) {
            ((OALetterStrHolder) holder).bindData(item);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<OAContactsMultipleItem> list) {
        // Stores the caller's list without copying and turns null into an empty list; a full
        // redraw follows, because the size or the kinds of rows may have changed.
        this.list = list == null ? new ArrayList<OAContactsMultipleItem>() : list;
        notifyDataSetChanged();
    }

    public List<OAContactsMultipleItem> getList() {
        // Returns the live list, so edits made through it change what the adapter shows once the
        // adapter is notified.
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
