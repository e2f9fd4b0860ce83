/*
 * Shows a moment's image attachments, either one large picture sized from width and height values
 * carried in its URL, or a three-column grid that can share recycled item views with other cards.
 * binData fills mUrlList in place from the attachments; the grid adapter receives that list once
 * in initView, and the large picture's click opens a preview of the same URLs. Non-image or
 * missing attachments hide the view, and the grid spacing is added once as an item decoration that
 * reads the current list size.
 */
package com.taltevo.android.oa.associates.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.R;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.oa.associates.utils.OAAssociateUtils;
import com.taltevo.android.oa.associates.view.adapter.PictureViewAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.NestedRecyclerView;
import com.taltevo.android.sdk.widget.imageview.RoundedImageView;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.enterprisemoment.ContentType;
import com.taltevo.rest.enterprisemoment.MomentDTO;
import com.taltevo.rest.enterprisemoment.MommentAttachmentDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AssociatesPictureView extends AssociatesBaseView {

    private RoundedImageView mIvBigPicture;
    private NestedRecyclerView mRecyclerView;
    /**
     * Drives the layout manager's span count, the cell size passed to the adapter and the
     * decoration's row and column math, so these stay consistent.
     */
    private int mHorizontalCount = 3;
    private GridLayoutManager mGridLayoutManager;
    private PictureViewAdapter mAdapter;
    private ArrayList<String> mUrlList = new ArrayList<>();
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * The gap between neighbouring cells; the decoration gives half of it to each side of a shared
     * edge.
     */
    private int mItemSpace = StaticUtils.dpToPixel(2);
    private RecyclerView.RecycledViewPool recycledViewPool;
    private int mMaxWidth;
    private int mImageViewSize;


    public AssociatesPictureView(Activity activity, RecyclerView.RecycledViewPool recycledViewPool) {
        super(activity);
        this.recycledViewPool = recycledViewPool;
        // Computed in the constructor so the size is ready when initView creates the adapter.
        mImageViewSize = OAAssociateUtils.getImageViewWidth(mActivity, mHorizontalCount);
    }

    @Override
    public void parseArgument() {

    }

    @Override
    public View initView() {
        mView = LayoutInflater.from(mActivity).inflate(R.layout.view_associates_picture, null);
        mIvBigPicture = mView.findViewById(R.id.rniv_big_picture);
        mRecyclerView = mView.findViewById(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(false);
        mGridLayoutManager = new GridLayoutManager(mActivity, mHorizontalCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        if (recycledViewPool != null) {
            mRecyclerView.setRecycledViewPool(recycledViewPool);
        }
        // mUrlList is passed here once and later cleared and refilled, never reassigned.
        mAdapter = new PictureViewAdapter(mUrlList, mImageViewSize);
        mRecyclerView.setAdapter(mAdapter);
        return mView;
    }

    @Override
    public void initListener() {
        mIvBigPicture.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The preview starts at index 0 with every URL; this picture is shown only when
                // there is exactly one.
                ArrayList<Image> list = new ArrayList<>(mUrlList.size());
                for (String url : mUrlList) {
                    list.add(new Image(url));
                }
                AlbumPreviewActivity.activeActivity(mActivity, list, 0);
            }
        });
    }

    @Override
    public void initData() {
        // The longer side of the large picture is scaled to this 180dp size.
        mMaxWidth = DensityUtils.dp2px(mActivity, 180);
    }

    @Override
    public void binData(MomentDTO momentDTO) {

    }

    /**
     * 绑定数据
     */
    public void binData(MomentDTO momentDTO, boolean isDetail) {
        // Clearing and notifying first stops a reused view from keeping the previous moment's
        // images when the new one has none.
        mUrlList.clear();
        mAdapter.notifyDataSetChanged();

        List<MommentAttachmentDTO> attachments = momentDTO.getAttachments();

        mIvBigPicture.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        if (CollectionUtils.isNotEmpty(attachments)) {
            for (MommentAttachmentDTO attachment : attachments) {
                mUrlList.add(attachment.getContentUrl());
            }
            // Only the first attachment's type decides, so if it is an image every attachment URL
            // is shown.
            String contentType = attachments.get(0).getContentType();
            if (Utils.isNullString(contentType) || !contentType.equals(ContentType.IMAGE.getCode())) {
                hideView();
            } else {
                if (mUrlList.size() == 1) {
                    String bigPictureUrl = mUrlList.get(0);
                    // Layout params are set from the URL before the image load starts.
                    measureBigPictureSize(bigPictureUrl);
                    //大图
                    Glide.with(mIvBigPicture.getContext())
                            .load(bigPictureUrl)
                            .apply(new RequestOptions()
                                    .override(mIvBigPicture.getWidth(), mIvBigPicture.getHeight())
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .priority(Priority.IMMEDIATE)
                                    .dontAnimate()
                                    .dontTransform()
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .placeholder(R.drawable.bg_default_grey))
                            .into(mIvBigPicture);
                    mIvBigPicture.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    // The decoration is added only on the first multi-image bind.
                    updateItemDecoration();
                    mAdapter.notifyDataSetChanged();
                    mIvBigPicture.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                showView();
            }
        } else {
            hideView();
        }
    }

    /**
     * 根据url中的&pxw=与&pxh=参数按比例计算大图尺寸
     */
    private void measureBigPictureSize(String bigPictureUrl) {
        ViewGroup.LayoutParams lp = mIvBigPicture.getLayoutParams();
        // Example: "...&pxw=800&pxh=600&q=1" splits into "800&pxh=600&q=1", then into "800" and
        // "600&q=1", giving w = 800 and h = 600. h is parsed before w, so a bad width leaves w = 0
        // and falls back to the square size.
        String[] wPart = bigPictureUrl.split("&pxw=");
        int w = 0;
        int h = 1;
        if (wPart.length > 1) {
            String[] hPart = wPart[wPart.length - 1].split("&pxh=");
            if (hPart.length > 1) {
                try {
                    h = Integer.valueOf(hPart[1].split("&")[0]);
                    w = Integer.valueOf(hPart[0]);
                } catch (Exception e) { }
            }
        }
        int rWidth;
        int rHeight;
        // Scales so the longer side equals mMaxWidth: 800x600 with mMaxWidth 540px gives ratio
        // 0.675 and 540x405.
        if (w > 0 && h > 0) {
            int divide = w > h ? w : h;
            double ratio = mMaxWidth * 1.0 / divide;
            rWidth = (int) (w * ratio);
            rHeight = (int) (h * ratio);
            if (lp != null) {
                lp.width = rWidth;
                lp.height = rHeight;
                mIvBigPicture.setLayoutParams(lp);
            }
        } else {
            // Missing or unparsable sizes give a square of mMaxWidth.
            if (lp != null) {
                lp.width = mMaxWidth;
                lp.height = mMaxWidth;
                mIvBigPicture.setLayoutParams(lp);
            }
        }
    }

    private void updateItemDecoration() {
        // Added once per view; later binds reuse it, and it reads mUrlList's size at each layout.
        if (itemDecoration != null) {
            return;
        }
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Outer edges get no space and inner edges half the gap, so neighbours add up to
                // the full gap: column 0 gets only right, the last column only left, middle
                // columns both. The first row is tested before the last, so a single row gets only
                // bottom; with 3 columns and 5 URLs, position 4 is in row 1 = (5 - 1) / 3 and gets
                // only top.
                int offset = mItemSpace / 2;
                if (position % mHorizontalCount == 0) {
                    outRect.left = 0;
                    outRect.right = offset;
                } else if (position % mHorizontalCount == mHorizontalCount - 1) {
                    outRect.left = offset;
                    outRect.right = 0;
                } else {
                    outRect.left = offset;
                    outRect.right = offset;
                }

                if (position / mHorizontalCount == 0) {
                    outRect.top = 0;
                    outRect.bottom = offset;
                } else if (position / mHorizontalCount == (mUrlList.size() - 1) / mHorizontalCount) {
                    outRect.top = offset;
                    outRect.bottom = 0;
                } else {
                    outRect.top = offset;
                    outRect.bottom = offset;
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Clears the list without notifying the adapter.
     */
    public void clearData(){
        mUrlList.clear();
    }
}
