/*
 * A RecyclerView adapter that shows each ServiceAllianceCategoryDTO's name in one row. It reports
 * taps to an optional listener with the row's current position and the category bound to it. It
 * keeps the caller's list by reference, so the owner changes that list and then calls a notify
 * method.
 */
package com.taltevo.android.vendor.modual.servicealliance.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.yellowPage.ServiceAllianceCategoryDTO;

import java.util.List;

/**
 * The service categories, one row each with its name; a tap reports the category.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, ServiceAllianceCategoryDTO serviceAllianceCategoryDTO);
    }

    private final List<ServiceAllianceCategoryDTO> mData;
    private OnItemClickListener mOnItemClickListener;

    public CategoryListAdapter(List<ServiceAllianceCategoryDTO> data) {
        mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_alliance_category, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ServiceAllianceCategoryDTO dto = mData.get(position);
        holder.tvName.setText(dto.getName());
        // The dto is captured at bind time while the position is read at click time; if the row
        // has left the adapter, getAdapterPosition returns RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            // The listener is read on each click, so it can be set after rows are bound.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition(), dto);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no binding happens.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
