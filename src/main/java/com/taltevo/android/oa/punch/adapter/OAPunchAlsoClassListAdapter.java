/*
 * Shows the candidate days for swapping a shift back and marks at most one of them, by position.
 * setData and setSelectedItem both redraw all rows. onBindViewHolder passes each holder its day,
 * whether its position equals selectedItem, and the shared listener. getPositionBySelectedDto
 * finds an earlier choice in a freshly loaded list, so a caller can restore the mark by passing
 * the result to setSelectedItem.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.holder.OAAlsoClassHolder;
import com.taltevo.rest.techpark.punch.ExchangeTargetDTO;

import java.util.List;

/**
 * The days on which a swapped shift can be swapped back; one of them can be chosen.
 */
public class OAPunchAlsoClassListAdapter extends RecyclerView.Adapter<OAAlsoClassHolder> {

    private List<ExchangeTargetDTO> list;
    /**
     * -1 marks no row, since no position equals it; a position past the list's end also marks
     * nothing.
     */
    private int selectedItem = -1;
    private OAAlsoClassHolder.OnItemClickListener listener;

    public void setData(List<ExchangeTargetDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        this.selectedItem = position;
        notifyDataSetChanged();
    }

    /** The position in list of the day that has the selected day's date and shifts, -1 if none. */
    public int getPositionBySelectedDto(ExchangeTargetDTO selected, List<ExchangeTargetDTO> list) {
        if (selected == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            ExchangeTargetDTO dto = list.get(i);
            // All three fields must match, and two nulls count as equal. Example: a choice with a
            // given date, "A" and "B" matches a row with the same date, "A" and "B", but not one
            // with "A" and null.
            if (equals(selected.getExchangeDate(), dto.getExchangeDate())
                    && equals(selected.getRequestTimeRuleName(), dto.getRequestTimeRuleName())
                    && equals(selected.getTargetTimeRuleName(), dto.getTargetTimeRuleName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null-aware equality, like Objects.equals, used for dates and names that may be null.
     */
    private static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The listener reaches a holder only at bind time, so rows already on screen use it only after
     * they are rebound.
     */
    public void setOnModelListClickListener(OAAlsoClassHolder.OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public OAAlsoClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oa_punch_also_class, parent, false);
        return new OAAlsoClassHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OAAlsoClassHolder holder, int position) {
        holder.bindData(list.get(position), position == selectedItem, listener);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
