/*
 * Shows selected strings in a RecyclerView as one text row each: onCreateViewHolder inflates the
 * row layout and onBindViewHolder puts the string at that position into the row's text view. The
 * list is stored as given, so changes to it appear only after the caller notifies the adapter.
 */
package com.taltevo.android.oa.multicheck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;

import java.util.List;

public class SelectedListViewerAdapter extends RecyclerView.Adapter<SelectedListViewerAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mSelectedList;


    public SelectedListViewerAdapter(Context mContext, List<String> mSelectedList) {
        this.mContext = mContext;
        this.mSelectedList = mSelectedList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_selected_list_viewer, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Indexes the list directly; getItemCount keeps positions inside its size.
        String name = mSelectedList.get(i);
        viewHolder.bindData(name);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never asked to read from it.
        return mSelectedList == null ? 0 : mSelectedList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The view is looked up once for each holder and reused on every bind.
            mTvName = itemView.findViewById(R.id.tv_name);
        }

        public void bindData(String name) {
            mTvName.setText(name);
        }
    }
}
