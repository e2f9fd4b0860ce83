/*
 * Builds a read-only, horizontally aligned form row for an image field: the label beside a one-row
 * grid of up to three thumbnails. createView parses the field value JSON into image items and
 * hands the list to MediaAdapter, whose capped item count also sets the grid's span count. Each
 * thumbnail holder binds one item. On tap, it builds Image entries for every stored item, not only
 * the shown three, then opens the image viewer at the tapped position. isContentEmpty uses the
 * adapter's count, so it reports empty until createView has run.
 */
package com.taltevo.android.modual.form.component.viewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.gallery.ImageViewerActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;
import com.taltevo.rest.generalformv2.PostGeneralFormImageValue;
import com.taltevo.rest.generalformv2.PostGeneralFormImageValueItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 多媒体类型查看模式（适应“水平字段对齐”配置）
 * 多媒体
 */
public class HMediaViewerComponent extends BaseComponent {

    private MediaAdapter mAdapter;
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;

    public HMediaViewerComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO dto) {
        super(context, controller, dto);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_media_horizontal, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText(mFormFieldDTO.getFieldName());
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // A transparent drawable given a 2 dp width acts only as horizontal spacing between
        // thumbnails.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL, ContextCompat.getDrawable(mContext, R.drawable.shape_transparent), false);
        decoration.setWidth(DensityUtils.dp2px(mContext, 2));
        mRecyclerView.addItemDecoration(decoration);

        // A failed or null parse becomes an empty value object; the adapter's count treats a null
        // or empty file list as zero items.
        PostGeneralFormImageValue postGeneralFormImageValue = null;
        try {
            postGeneralFormImageValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormImageValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null == postGeneralFormImageValue)
                postGeneralFormImageValue = new PostGeneralFormImageValue();
        }

        mAdapter = new MediaAdapter(postGeneralFormImageValue.getFiles());
        // The span count equals the shown item count (1 to 3), so thumbnails fill one row. With no
        // files the span count is 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, mAdapter.getItemCount())));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected boolean isContentEmpty() {
        // A null adapter means createView has not run yet; zero items means no images were stored.
        if (null == mAdapter || 0 == mAdapter.getItemCount()) {
            return true;
        }
        return super.isContentEmpty();
    }

    @Override
    public int getTitleViewWidth() {
        mTvTitle.measure(0, 0);
        return mTvTitle.getMeasuredWidth();
    }

    @Override
    public void updateTitleViewWidth(int width) {
        super.updateTitleViewWidth(width);
        mTvTitle.setWidth(width);
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<PostGeneralFormImageValueItem> imageValueItems;
        /**
         * Viewer entries built on the first tap and then reused by every holder of this adapter.
         */
        private ArrayList<Image> mImages = new ArrayList<>();

        public MediaAdapter(List<PostGeneralFormImageValueItem> imageValueItems) {
            this.imageValueItems = imageValueItems;
        }

        @Override
        public int getItemCount() {
            // Caps the shown thumbnails at three: 5 stored images give 3, 2 give 2, and a null or
            // empty list gives 0.
            if (CollectionUtils.isEmpty(imageValueItems)) {
                return 0;
            }
            if (imageValueItems.size() > 3) {
                return 3;
            } else {
                return imageValueItems.size();
            }
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_recycler_item_image_horizontal, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Positions only run from 0 to getItemCount() - 1, so the lookup never passes the end
            // of the list, even when more than three items are stored.
            viewHolder.bindData(imageValueItems.get(position), position);
        }

        private class ViewHolder extends RecyclerView.ViewHolder {

            private NetworkImageView networkImageView;
            /**
             * Position recorded at bind time; the click handler uses it as the viewer's starting
             * index.
             */
            private int mPosition;
            private TextView mTvImageCount;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                networkImageView = itemView.findViewById(R.id.imageview);
                mTvImageCount = itemView.findViewById(R.id.tv_image_count);
                // mildClickListener is a field initializer, which Java runs after super(itemView)
                // and before the rest of this constructor body, so it is already assigned here.
                itemView.setOnClickListener(mildClickListener);
            }

            public void bindData(PostGeneralFormImageValueItem item, int position) {
                mPosition = position;
                if (null != item) {
                    RequestManager.applyPortrait(networkImageView, item.getUrl());
                    // The count overlay appears only on the last shown thumbnail when more than
                    // three images exist. With 5 images, position 2 shows the overlay with the
                    // total 5, standing for the two hidden ones.
                    mTvImageCount.setVisibility((position == getItemCount() - 1 && imageValueItems.size() > 3) ? View.VISIBLE : View.GONE);
                    mTvImageCount.setText(mContext.getString(R.string.form_image_count, null == imageValueItems ? 0 : imageValueItems.size()));
                }
            }

            private MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // The list is filled once from all stored items with indices 0, 1, 2 and so
                    // on. Later taps skip the rebuild, and the viewer gets images beyond the three
                    // thumbnails.
                    if (CollectionUtils.isEmpty(mImages)) {
                        int i = 0;
                        for (PostGeneralFormImageValueItem item : imageValueItems) {
                            Image image = new Image();
                            image.fileName = item.getFileName();
                            image.index = i++;
                            image.urlPath = item.getUrl();
                            mImages.add(image);
                        }
                    }
                    // Opens the viewer on the full list, starting at the tapped thumbnail's bound
                    // position.
                    ImageViewerActivity.activeActivity(mContext, mImages, mPosition, 0);
                }
            };

        }
    }

}
