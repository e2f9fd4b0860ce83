/*
 * Binds punch exception requests into rows of item_punch_application, each titled by a string
 * resource filled with the request's flow case id. setData replaces the list and redraws every
 * row. A tap on a row passes that row's request to the listener, which may be set before or after
 * the data.
 */
package com.taltevo.android.oa.punch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.approval.ExceptionRequestDTO;

import java.util.List;

/**
 * One row per punch exception request; a tap hands the request to the listener.
 */
public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ExceptionRequestDTO dto);
    }

    /**
     * Held by reference; it is null until setData runs, and while it is null the adapter reports
     * no rows.
     */
    private List<ExceptionRequestDTO> list;
    private OnItemClickListener onItemClickListener;

    public void setData(List<ExceptionRequestDTO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_application, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExceptionRequestDTO dto = list.get(position);
        // A null flow case id fills the title's placeholder with an empty string instead of the
        // text "null".
        holder.mTvTitle.setText(holder.itemView.getContext().getString(R.string.punch_application_item,
                dto.getFlowCaseId() == null ? "" : String.valueOf(dto.getFlowCaseId())));
        // The lambda captures this row's dto and reads the listener field at tap time, so a
        // listener set later still receives taps; with none set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(dto);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_punch_application_title);
        }
    }
}
