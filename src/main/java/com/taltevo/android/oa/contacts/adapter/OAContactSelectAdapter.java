/*
 * Drives one level of a contact picker: each row's type picks a holder, and binds pass the row,
 * its position and the picking mode selectType, so holders can report taps with positions.
 * currentType, the kind of level shown, reaches only contact rows, which get it along with
 * selectType. The list belongs to the caller and getList returns it, so selection changes made
 * through it show after the adapter is notified. Taps arrive through one listener as a plain
 * choice, an opening of the level below, or a show-more.
 */
package com.taltevo.android.oa.contacts.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.contacts.adapter.holder.OAAllSelectHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OAContactSelectHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OADepartmentTitleHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OALetterStrHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OASelectDepartmentHolder;
import com.taltevo.android.oa.contacts.adapter.holder.OASelectTagHolder;
import com.taltevo.android.oa.contacts.bean.OAContactsMultipleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人选择列表: departments, labels, contacts, letters and the select-all row of one level;
 * selectType 1 picks one, 2 several. currentType is the kind of the level shown (1 department,
 * 2 label).
 */
public class OAContactSelectAdapter extends RecyclerView.Adapter {

    public interface OnItemClickListener {
        void onItemClick(OAContactsMultipleItem item, int position);

        /** Opens the level below a department or label. */
        void onNextClick(OAContactsMultipleItem item, int position);

        /** Shows or hides the rest of a label's rows. */
        void onMoreClick(OAContactsMultipleItem item, int position);
    }

    /**
     * Fixed at construction, so switching between single and multiple picking needs a new adapter.
     */
    private final int selectType;
    /**
     * Defaults to 1, a department level; setCurrentType doesn't redraw, so the new kind shows only
     * on rows bound after it, such as after the next setData.
     */
    private int currentType = 1;
    private List<OAContactsMultipleItem> list = new ArrayList<>();
    private OnItemClickListener listener;

    public OAContactSelectAdapter(int selectType) {
        this.selectType = selectType;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is the view type, so two rows share a holder only when their types
        // match or map to the same case.
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case OAContactsMultipleItem.ITEM_TYPE_DEPARTMENT:
                return new OASelectDepartmentHolder(inflater.inflate(R.layout.item_oa_contacts_select_department, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_CONTACT:
                return new OAContactSelectHolder(inflater.inflate(R.layout.item_oa_contacts_select_contact, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_DEPARTMENT_TITLE:
                return new OADepartmentTitleHolder(inflater.inflate(R.layout.item_oa_contacts_department_title, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_TAG:
                return new OASelectTagHolder(inflater.inflate(R.layout.item_oa_contacts_select_tag, parent, false));
            case OAContactsMultipleItem.ITEM_TYPE_LETTER_STR:
                return new OALetterStrHolder(inflater.inflate(R.layout.item_oa_contacts_letter, parent, false));
            // Select-all and quit-select rows share one layout and one holder, which is handed the
            // row to draw.
            case OAContactsMultipleItem.ITEM_TYPE_ALL_SELECTE:
            case OAContactsMultipleItem.ITEM_TYPE_QUIT_SELECTE:
                return new OAAllSelectHolder(inflater.inflate(R.layout.item_oa_contacts_all_select, parent, false));
            // Any other type gets an empty, unsized View in an anonymous holder, so an unexpected
            // row shows nothing instead of failing.
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OAContactsMultipleItem item = list.get(position);
        // Dispatch by holder class mirrors onCreateViewHolder; title and letter rows get no
        // listener, and the listener is set on every bind because holders are recycled across
        // positions.
        if (holder instanceof OASelectDepartmentHolder) {
            ((OASelectDepartmentHolder) holder).bindData(item, position, selectType);
            ((OASelectDepartmentHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OAContactSelectHolder) {
            ((OAContactSelectHolder) holder).bindView(item, position, selectType, currentType);
            ((OAContactSelectHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OADepartmentTitleHolder) {
            ((OADepartmentTitleHolder) holder).bindData(item);
        } else if (holder instanceof OASelectTagHolder) {
            ((OASelectTagHolder) holder).bindData(item, position, selectType);
            ((OASelectTagHolder) holder).setOnItemClickListener(listener);
        } else if (holder instanceof OALetterStrHolder) {
            ((OALetterStrHolder) holder).bindData(item);
        } else if (holder instanceof OAAllSelectHolder) {
            ((OAAllSelectHolder) holder).bindData(item, position, selectType);
            ((OAAllSelectHolder) holder).setOnItemClickListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(List<OAContactsMultipleItem> list) {
        // Keeps the caller's list itself, replaces null with an empty list, then redraws all rows.
        this.list = list == null ? new ArrayList<OAContactsMultipleItem>() : list;
        notifyDataSetChanged();
    }

    public List<OAContactsMultipleItem> getList() {
        return list;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
