/*
 * Shows buildings in a RecyclerView, one form_item_text_row per item with the building name as
 * title. Taps go to the listener set by setOnItemClickListener. The list passed in is kept, not
 * copied, so the owner changes it in place and notifies the adapter; a null list counts as empty.
 */
package com.taltevo.android.modual.form.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.community.BuildingDTO;

import java.util.List;

/**
 * Buildings to choose from; a tap picks one.
 */
public class BuildingAdapter extends RecyclerView.Adapter<BuildingAdapter.Holder> {
    /**
     * Shared with the caller and read on every bind and count.
     */
    private final List<BuildingDTO> mItems;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(BuildingDTO item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public BuildingAdapter(List<BuildingDTO> items) {
        mItems = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.form_item_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final BuildingDTO item = mItems.get(position);
        holder.tvTitle.setText(item.getBuildingName());
        // sub is always null, so the subtitle row is hidden for every building.
        String sub = null;
        holder.tvSub.setText(sub);
        holder.tvSub.setVisibility(sub == null ? View.GONE : View.VISIBLE);
        // The listener is looked up at tap time, so setting it after binding still works; with
        // none set, a tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return mItems == null ? 0 : mItems.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvSub;

        /**
         * Looks up both text views once per holder, so binding does not search the view tree
         * again.
         */
        Holder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSub = itemView.findViewById(R.id.tv_sub);
        }
    }
}
