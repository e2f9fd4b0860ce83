/*
 * Shows a caller-owned LinkedHashMap of attachments as a grid of square thumbnails, four per row,
 * ending in a plus tile for adding more. The caller passes the map and listeners through
 * setImageMap, then calls notifyImageChanged. reLayoutItem then rebuilds every child from the map
 * and appends the plus entry under KEY_HELPER. Each entry is wrapped once in a Keeper and cached
 * in mkeeperMap; its thumbnail is decoded on the app thread pool and applied in onFutureDone, the
 * job's listener. A tile's delete button removes its entry from the shared map, drops its Keeper,
 * notifies the listeners and rebuilds the grid.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.util.VideoUtil;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.forum.AttachmentDTO;
import com.taltevo.rest.forum.PostContentType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 类似于微信添加图片的控件
 * <p>
 * 使用方法
 * 1. setImageMap(final LinkedHashMap<Integer, AttachmentDTO> map, OnImageKeeperChanged l)
 * 2. setImageMap(final LinkedHashMap<Integer, AttachmentDTO> map, OnImageKeeperChanged l, int limit)
 * 其中：
 * map : 附件集合，格式为 <索引值, 附件>
 * l : 图片数量变化监听
 * limit : 最大图片数量限制
 */
public class GridImageContainer extends FrameLayout implements FutureListener<GridImageContainer.Keeper> {

    /**
     * Tiles per row; getLayoutParams divides the container width by this to get each square tile's
     * side.
     */
    public static final int COLUMN_NUM = 4;
    /**
     * Cache of built tiles keyed by attachment, so a rebuild reuses inflated views and bitmaps
     * instead of decoding again; entries leave it only through a tile's delete click or finalize.
     */
    private HashMap<AttachmentDTO, Keeper> mkeeperMap = new HashMap<AttachmentDTO, Keeper>();
    /**
     * The caller's map, held by reference and edited in place: the plus entry is added and removed
     * here, and deleted tiles are removed, so the caller sees these changes.
     */
    private LinkedHashMap<Integer, AttachmentDTO> mMediaMap;
    private OnImageKeeperChanged mKeeperChangedListener;
    private OnDeleteImage mDeleteImageListener;
    private VideoUtil mVideoUtil;

    private int mLimit = 9;// 限制图片数量, 默认9张
    /**
     * Random per instance; it keys the plus entry in mMediaMap alongside the caller's integer
     * indexes.
     */
    private int KEY_HELPER = UUID.randomUUID().hashCode();// 特殊标记，表示加号


    public GridImageContainer(Context context) {
        super(context);
        init(context);
    }

    public GridImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridImageContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mVideoUtil = new VideoUtil(context);
    }

    /**
     * None of the setImageMap overloads lays out tiles; the grid appears after notifyImageChanged
     * or after a layout pass that changes the bounds.
     */
    public void setImageMap(final LinkedHashMap<Integer, AttachmentDTO> map, OnImageKeeperChanged l) {
        this.mMediaMap = map;
        this.mKeeperChangedListener = l;
    }

    public void setImageMap(final LinkedHashMap<Integer, AttachmentDTO> map, OnImageKeeperChanged l, int limit) {
        this.mMediaMap = map;
        this.mKeeperChangedListener = l;
        this.mLimit = limit;
    }

    public void setImageMap(final LinkedHashMap<Integer, AttachmentDTO> map, OnImageKeeperChanged l, int limit, OnDeleteImage lDelImg) {
        this.mMediaMap = map;
        this.mKeeperChangedListener = l;
        this.mLimit = limit;
        this.mDeleteImageListener = lDelImg;
    }

    public int getMediaLimit() {
        return mLimit;
    }

    public void setMediaLimit(int value) {
        this.mLimit = value;
    }

    /**
     * 添加加号
     */
    public void addHelper() {
        // mMediaMap must already be set, as it is used without a null check. Removing before
        // putting moves the plus entry to the end of the insertion order, so it is laid out as the
        // last tile.
        if (mMediaMap.containsKey(KEY_HELPER)) {
            mMediaMap.remove(KEY_HELPER);
        }

        // The plus entry is marked only by its TEXT content type, which getKeeper and onFutureDone
        // use to hide its delete button and give it the add icon and add click.
        AttachmentDTO dto = new AttachmentDTO();
        dto.setContentType(PostContentType.TEXT.getCode());
        mMediaMap.put(this.KEY_HELPER, dto);
    }

    /**
     * 删除加号
     */
    public void deleteHelper() {
        if (mMediaMap != null) {
            if (mMediaMap.containsKey(KEY_HELPER)) {
                mMediaMap.remove(KEY_HELPER);
            }
        }

        // The listener is told even when there was no plus entry to remove.
        if (mKeeperChangedListener != null) {
            mKeeperChangedListener.onImageKeeperChanged();
        }
    }

    /**
     * 获取真实Map大小(去掉加号)
     */
    public int getRealMapSize() {
        // Returns 0 when no map has been set; otherwise the map size, minus one if the plus entry
        // is present. Example: three photos plus the plus tile gives 4 - 1 = 3.
        int result = 0;

        if (mMediaMap != null) {
            if (mMediaMap.containsKey(KEY_HELPER)) {
                result = mMediaMap.size() - 1;
            } else {
                result = mMediaMap.size();
            }
        }

        return result;
    }

    /**
     * 取得真实的数据集(去掉加号)
     */
    public LinkedHashMap<Integer, AttachmentDTO> getRealImageMap() {
        // Strips the plus entry from the shared map itself and returns that same map, so the map
        // holds no plus entry until the next reLayoutItem adds it back.
        if (mMediaMap != null) {
            if (mMediaMap.containsKey(KEY_HELPER)) {
                mMediaMap.remove(KEY_HELPER);
            }
        }
        return mMediaMap;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Tile sizes depend on getWidth, so tiles are rebuilt only when the bounds change, not on
        // every layout pass.
        if (changed) {
            reLayoutItem();
        }
    }

    public void notifyImageChanged() {
        reLayoutItem();
    }

    class Keeper {
        ViewGroup viewGroup;
        Bitmap bitmap;
        AttachmentDTO attach;
    }

    /**
     * 包装成Keeper对象
     * 只做一次
     * 该方法主要用于设置onclicklistener
     *
     * @return Keeper
     */
    private Keeper getKeeper(final Map.Entry<Integer, AttachmentDTO> entry) {
        // Tiles are looked up by the attachment value, not by the map key, which is why the delete
        // handler removes the map entry by key and the cache entry by attachment.
        final AttachmentDTO attach = entry.getValue();

        // 存在，返回
        if (mkeeperMap.containsKey(attach)) {
            return mkeeperMap.get(attach);
        }

        // 不存在，新建
        final Keeper keeper = new Keeper();
        keeper.attach = attach;
        keeper.viewGroup = (ViewGroup) View.inflate(getContext(), R.layout.grid_image_keeper_item, null);

        ImageView imageDel = keeper.viewGroup.findViewById(R.id.del);
        imageDel.setOnClickListener(new View.OnClickListener() {

            // Uses the captured entry's key, so the tile removes exactly the entry it was built
            // from; its bitmap is recycled only after the view is detached and both listeners have
            // been told.
            @Override
            public void onClick(View v) {

                // 移除map项
                mMediaMap.remove(entry.getKey());

                // 移除mkeeperMap项
                mkeeperMap.remove(attach);

                // 移除此view
                removeView(keeper.viewGroup);

                if (mKeeperChangedListener != null) {
                    mKeeperChangedListener.onImageKeeperChanged();
                }

                if (mDeleteImageListener != null) {
                    mDeleteImageListener.onDeleteImageListener(entry.getValue());
                }

                // 移除bitmap
                if (keeper.bitmap != null && !keeper.bitmap.isRecycled()) {
                    keeper.bitmap.recycle();
                    keeper.bitmap = null;
                }

                notifyListener(entry.getKey(), entry.getValue());
                // Rebuilds the grid so the remaining tiles shift into the freed slot; if no real
                // entries remain, the grid is left empty.
                reLayoutItem();

            }

        });

        // 添加item 的模式下，删除按钮不可见
        if (attach.getContentType().equals(PostContentType.TEXT.getCode())) {
            imageDel.setVisibility(View.GONE);
        }

        // 1、判断本地路径是否为网络路径，加载本地缩略图
        // 2、判断是为视频，加加载视频预览图
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<Keeper>() {
            @Override
            public Keeper run(ThreadPool.JobContext jc) {

                // url = http
                if (attach.getContentUrl() != null && attach.getContentUrl().startsWith("http://")) {

                } else {
                    if (attach.getContentType().equals(PostContentType.TEXT.getCode())) {
                        keeper.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_media_add_normal);
                    } else if (attach.getContentType().equals(PostContentType.VIDEO.getCode())) {
                        keeper.bitmap = mVideoUtil.getVideoThumbnail(attach.getContentUri());
                    } else {
                        keeper.bitmap = ImageUtils.decodeThumbnail(attach.getContentUri(), 200);
                    }
                }

                return keeper;
            }
        }, this, true);

        // map 纪录此keeper
        mkeeperMap.put(attach, keeper);

        return keeper;
    }

    // 重新布局
    private void reLayoutItem() {
        int count = 0;
        removeAllViews();

        // 如果没有图片，则不显示
        if (getRealMapSize() == 0) {
            return;
        }

        addHelper();

        // 添加并布局item
        for (Map.Entry<Integer, AttachmentDTO> entry : mMediaMap.entrySet()) {
            Keeper keeper = getKeeper(entry);
            // The iteration index sets the grid slot, so tiles follow the map's insertion order
            // with the plus tile last.
            addView(keeper.viewGroup, count, getLayoutParams(count));
            count++;
        }
    }

    // 布局Item
    private LayoutParams getLayoutParams(int count) {
        // Example: width 800 gives side 200; tile 5 lands at column 5 % 4 = 1 and row 5 / 4 = 1,
        // so margins (200, 200) put it in the second row, second column.
        int side = getWidth() / COLUMN_NUM;
        LayoutParams lp = new LayoutParams(side, side);
        int left = count % COLUMN_NUM;
        int top = count / COLUMN_NUM;
        lp.setMargins(left * side, top * side, 0, 0);
        return lp;
    }

    @Override
    public void onFutureDone(Future<Keeper> future) {
        final Keeper keeper = future.get();

        ImageView image = keeper.viewGroup.findViewById(R.id.preview1);
        NetworkImageView image2 = keeper.viewGroup.findViewById(R.id.preview2);

        // A decoded bitmap goes into the plain ImageView; a null one means a network URL, shown
        // through the NetworkImageView instead.
        if (keeper.bitmap != null) {
            image.setImageBitmap(keeper.bitmap);
            image.setVisibility(View.VISIBLE);
            image2.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);

            RequestManager.applyPortrait(image2, keeper.attach.getContentUrl());
        }

        // 添加图像，不显示移除按钮
        if (keeper.attach.getContentType().equals(PostContentType.TEXT.getCode())) {
            // 超过n张照片, 加号隐藏
            if (getRealMapSize() >= mLimit) {
                // At the limit both previews of the plus tile are hidden. Example: with limit 9
                // and 9 real attachments, the plus tile shows nothing.
                image.setVisibility(View.GONE);
                image2.setVisibility(View.GONE);
            }

            // Only the plus tile's image gets this click, which asks the caller to add media.
            image.setOnClickListener(new MildClickListener() {

                @Override
                public void onMildClick(View v) {
                    if (mKeeperChangedListener != null) {
                        mKeeperChangedListener.onImageKeeperAddClicked();
                    }
                }

            });
        }

        requestLayout();
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the bitmaps of every cached tile when the container is finalized.
        removeAllViews();
        Keeper keeper = null;
        Iterator<Keeper> iterator = mkeeperMap.values().iterator();
        while (iterator.hasNext()) {
            keeper = iterator.next();
            if (keeper.bitmap != null && !keeper.bitmap.isRecycled()) {
                keeper.bitmap.recycle();
                keeper.bitmap = null;
            }
        }
        mkeeperMap.clear();
        super.finalize();
    }

    private void notifyListener(Integer key, AttachmentDTO attachDTO) {
    }

    /**
     * 图片数量变化监听
     */
    public interface OnImageKeeperChanged {
        /**
         * Called after a tile is deleted and after deleteHelper.
         */
        void onImageKeeperChanged();

        /**
         * Called when the plus tile's image is tapped.
         */
        void onImageKeeperAddClicked();
    }

    /**
     * 删除图片监听
     */
    public interface OnDeleteImage {
        /**
         * Receives the attachment whose tile was just deleted.
         */
        void onDeleteImageListener(AttachmentDTO attachmentDTO);
    }

}
