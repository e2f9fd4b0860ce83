/*
 * Binds a list of image URLs into square cells of a fixed pixel size and shows at most the first
 * nine. Each cell loads its URL with Glide. Tapping a cell opens AlbumPreviewActivity with the
 * whole URL list wrapped as Image objects, starting at the tapped position.
 */
package com.taltevo.android.oa.associates.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;

/**
 * 图片
 */
public class PictureViewAdapter extends RecyclerView.Adapter<PictureViewAdapter.ViewHolder> {

    /**
     * The list is held by reference, not copied; later edits appear only after the adapter is
     * notified.
     */
    private ArrayList<String> urls;
    private int imageViewSize;

    public PictureViewAdapter(ArrayList<String> urls, int imageViewSize) {
        this.urls = urls;
        this.imageViewSize = imageViewSize ;

    }

    @NonNull
    @Override
    public PictureViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_associates_picture_item, parent, false);

        // Every cell is forced square, imageViewSize pixels on each side, whatever size the layout
        // declares.
        view.setLayoutParams(new RecyclerView.LayoutParams(imageViewSize, imageViewSize));
        return new PictureViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewAdapter.ViewHolder holder, int position) {
        holder.bindData(urls.get(position));
        // The listener is replaced on each bind, and the lambda captures this binding's position
        // as the preview start index.
        holder.mImageView.setOnClickListener((v) -> {
            // Built from all URLs, not just the nine shown. Example: with 12 URLs, tapping the
            // third cell passes a 12-item list and index 2.
            ArrayList<Image> images = new ArrayList<>(urls.size());
            for (String url :
                    urls) {
                images.add(new Image(url));
            }

            AlbumPreviewActivity.activeActivity(holder.mImageView.getContext(), images, position);
        });
    }

    @Override
    public int getItemCount() {
        int size = urls.size();
        // Caps the grid at nine cells. Example: 12 URLs give 9, and 4 URLs give 4.
        return size > 9 ? 9 : size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mImageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.rniv_pic);
        }

        public void bindData(String url) {
            // Null or empty URLs start no load request.
            if (!Utils.isNullString(url)) {
                // Decodes at the view's current size in RGB_565, which uses 2 bytes per pixel
                // instead of 4. It skips animation and transformation and shows the grey
                // placeholder while loading.
                Glide.with(mImageView.getContext()).load(url)
                        .apply(new RequestOptions().override(mImageView.getWidth(), mImageView.getHeight())
                                .format(DecodeFormat.PREFER_RGB_565)
                                .priority(Priority.IMMEDIATE)
                                .dontAnimate()
                                .dontTransform()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .placeholder(R.drawable.bg_default_grey)
                        ).into(mImageView);
            }
        }
    }
}
