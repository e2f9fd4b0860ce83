/*
 * Shows one row per site from the list it was given and one footer row after them, whose text
 * follows the stop-loading flag; a tap on a site row reports that row's current position to the
 * listener.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.rentalv2.RentalSiteDTO;

import java.util.List;

/**
 * The resources to reserve, one row each, and a last row that tells whether more are loading;
 * a tap on a resource reports its position.
 */
public class ResourceDefaultPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SITE = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Kept, not copied: the caller's later edits to the list show once the adapter is notified.
     */
    private final List<RentalSiteDTO> mSites;
    private OnItemClickListener mOnItemClickListener;
    private boolean mStopLoadingMore;

    public ResourceDefaultPageAdapter(List<RentalSiteDTO> sites) {
        mSites = sites;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public boolean isStopLoadingMore() {
        return mStopLoadingMore;
    }

    public void setStopLoadingMore(boolean stopLoadingMore) {
        mStopLoadingMore = stopLoadingMore;
        // Rebinds every row so that the footer picks up its new text.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index size: with 3 sites, positions 0 to 2 are sites and 3 is the
        // footer.
        return position == mSites.size() ? TYPE_FOOTER : TYPE_SITE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                viewType == TYPE_FOOTER ? R.layout.item_resource_footer : R.layout.item_resource_site, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Both item layouts must have a TextView as their root, or this cast fails.
        TextView textView = (TextView) holder.itemView;
        if (getItemViewType(position) == TYPE_FOOTER) {
            textView.setText(mStopLoadingMore ? R.string.resource_no_more : R.string.resource_loading_more);
            // With no sites the footer is hidden, so an empty list shows nothing at all.
            textView.setVisibility(mSites.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        textView.setText(mSites.get(position).getSiteName());
        textView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Read at tap time, so the position stays right even if rows moved since binding;
                // it can be RecyclerView.NO_POSITION while the row is being removed.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSites.size() + 1;
    }
}
