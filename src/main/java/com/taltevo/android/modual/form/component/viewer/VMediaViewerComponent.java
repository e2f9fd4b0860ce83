/*
 * Shows a read-only image field as a title above a four-column grid of thumbnails. The field's
 * value JSON is parsed into an image list that backs the adapter, and each cell loads its URL into
 * a NetworkImageView. On the first tap, the adapter builds an Image list from all items and caches
 * it. Every tap then opens the full-screen viewer at the tapped position within that cached list.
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

public class VMediaViewerComponent extends BaseComponent {
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private MediaAdapter mAdapter;

    public VMediaViewerComponent(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        View view = mLayoutInflator.inflate(R.layout.form_component_viewer_media_vertical, null, false);
        mTvTitle = view.findViewById(R.id.tv_title);
        mDivider.setVisibility(View.GONE);

        mTvTitle.setText(mFormFieldDTO.getFieldName());

        mRecyclerView = view.findViewById(R.id.recycler_view);

        // Orientation 0 adds a 4dp gap between columns and orientation 1 a 4dp gap between rows;
        // the transparent drawable makes both pure spacing.
        DividerItemDecoration decoration_h = new DividerItemDecoration(mContext, 0, ContextCompat.getDrawable(mContext, R.drawable.shape_transparent));
        decoration_h.setWidth(DensityUtils.dp2px(mContext, 4));
        DividerItemDecoration decoration_v = new DividerItemDecoration(mContext, 1, ContextCompat.getDrawable(mContext, R.drawable.shape_transparent));
        decoration_v.setHeight(DensityUtils.dp2px(mContext, 4));
        mRecyclerView.addItemDecoration(decoration_h);
        mRecyclerView.addItemDecoration(decoration_v);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        // A parse failure or null result becomes an empty value object, so getFiles never runs on
        // null; the list itself may be null and yields zero cells.
        PostGeneralFormImageValue postGeneralFormImageValue = null;
        try {
            postGeneralFormImageValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), PostGeneralFormImageValue.class);
            if (postGeneralFormImageValue == null) {
                postGeneralFormImageValue = new PostGeneralFormImageValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
            postGeneralFormImageValue = new PostGeneralFormImageValue();
        }

        mAdapter = new MediaAdapter(postGeneralFormImageValue.getFiles());
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    protected boolean isContentEmpty() {
        // No adapter yet, or no images, counts as empty; otherwise the base class decides.
        if(mAdapter == null || mAdapter.getItemCount() == 0) {
            return true;
        }
        return super.isContentEmpty();
    }

    private class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<PostGeneralFormImageValueItem> imageValueItems;
        /**
         * Shared by all holders and filled only once, on the first tap. Its order and indexes
         * match imageValueItems, so a cell's adapter position is also its index in this list.
         */
        private ArrayList<Image> mImages = new ArrayList<>();

        public MediaAdapter(List<PostGeneralFormImageValueItem> imageValueItems) {
            this.imageValueItems = imageValueItems;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.form_recycler_item_image, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.bindData(imageValueItems.get(position), position);
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.isEmpty(imageValueItems) ? 0 : imageValueItems.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private NetworkImageView networkImageView;
            /**
             * Set on every bind, so a recycled holder opens the viewer at the cell it currently
             * shows.
             */
            private int position;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                // The inflated row's root view is used directly as the image view, so the item
                // layout's root must be a NetworkImageView or this cast throws.
                networkImageView = (NetworkImageView) itemView;
                networkImageView.setOnClickListener(mildClickListener);
            }

            public void bindData(PostGeneralFormImageValueItem formImageValueItem, int position) {
                this.position = position;
                // A null item records the position but starts no image load, leaving the view as
                // it was.
                if(formImageValueItem == null) {
                    return;
                }

                String url = formImageValueItem.getUrl();
                RequestManager.applyPortrait(networkImageView, url);
            }

            private MildClickListener mildClickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {

                    // For example, items [x, y, z] become Images with index 0, 1 and 2 and their
                    // names and URLs; tapping the third cell then passes position 2. Later taps
                    // reuse the list without rebuilding it.
                    if(CollectionUtils.isEmpty(mImages)) {
                        Image image;
                        int index=0;
                        for (PostGeneralFormImageValueItem item : imageValueItems) {
                            image = new Image();
                            image.fileName = item.getFileName();
                            image.index = index++;
                            image.urlPath = item.getUrl();
                            mImages.add(image);
                        }
                    }

                    ImageViewerActivity.activeActivity(mContext, mImages, position, 0);
                }
            };
        }
    }
}
