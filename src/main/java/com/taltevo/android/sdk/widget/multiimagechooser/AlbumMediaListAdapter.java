/*
 * Binds each folder map to a row with a cover thumbnail, a name and a count text. The map values
 * are shown exactly as stored, so the count must already be a string.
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

import java.util.HashMap;
import java.util.List;

/**
 * The picture folders as rows: the first picture, the folder's name and its picture count (map
 * keys img_path, file_name and file_count).
 */
public class AlbumMediaListAdapter extends RecyclerView.Adapter<AlbumMediaListAdapter.ViewHolder> {

    private final Context mContext;
    private final List<HashMap<String, String>> mFolders;

    public AlbumMediaListAdapter(Context context, List<HashMap<String, String>> folders) {
        mContext = context;
        mFolders = folders;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_album_media_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HashMap<String, String> folder = mFolders.get(position);
        // A missing key yields null, which leaves the TextView empty.
        holder.tvName.setText(folder.get("file_name"));
        holder.tvCount.setText(folder.get("file_count"));
        // Glide loads the cover off the UI thread and fits it to the image view with centerCrop.
        Glide.with(mContext).load(folder.get("img_path")).centerCrop().into(holder.ivCover);
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    /**
     * Looks up the row's views once per created row, so binding does no view search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivCover;
        final TextView tvName;
        final TextView tvCount;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCount = itemView.findViewById(R.id.tv_count);
        }
    }
}
