/*
 * Binds a list of GridItem to grid cells: each cell loads its picture through Glide and, when the
 * item is picked, shows a selected check mark with the item's index. Clicks go through
 * MildClickListener to the listener as positions; the adapter itself never changes the items.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.List;

/**
 * The pictures of a folder as square cells of the given width; a picked cell shows its place in
 * the picking order. Taps on the picture and on its check mark go to the listener.
 */
public class AlbumMediaAdapter extends RecyclerView.Adapter<AlbumMediaAdapter.ViewHolder> {

    private final Context mContext;
    private final List<GridItem> mItems;
    private final OnMediaGridClickListener mListener;
    private int mItemWidth;

    public AlbumMediaAdapter(Context context, List<GridItem> items, OnMediaGridClickListener listener) {
        mContext = context;
        mItems = items;
        mListener = listener;
    }

    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_album_media_grid, parent, false);
        // Zero or less keeps the cell size from the layout file. The width is applied only here,
        // so only cells created after setItemWidth get the new size.
        if (mItemWidth > 0) {
            view.getLayoutParams().width = mItemWidth;
            view.getLayoutParams().height = mItemWidth;
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final GridItem item = mItems.get(position);
        // centerCrop fills the square cell and trims the picture's longer side.
        Glide.with(mContext).load(item.path).centerCrop().into(holder.ivThumbnail);
        holder.tvCheck.setSelected(item.isChecked);
        // Unpicked cells get no text, so a recycled cell never keeps an old number.
        holder.tvCheck.setText(item.isChecked ? String.valueOf(item.index) : null);
        // Listeners are set again on every bind because the captured item changes each time the
        // holder is reused.
        holder.ivThumbnail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    // The position is read at tap time, so it follows later moves; RecyclerView
                    // returns NO_POSITION (-1) for a holder that is no longer bound. The path, by
                    // contrast, was captured at bind time.
                    mListener.onThumbnailClicked(holder.getAdapterPosition(), item.path);
                }
            }
        });
        holder.tvCheck.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mListener != null) {
                    mListener.onCheckViewClicked(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumbnail;
        final TextView tvCheck;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_thumbnail);
            tvCheck = itemView.findViewById(R.id.tv_check);
        }
    }

    public interface OnMediaGridClickListener {
        void onThumbnailClicked(int position, String url);

        void onCheckViewClicked(int position);
    }
}
