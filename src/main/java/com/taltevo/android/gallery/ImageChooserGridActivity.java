/*
 * Shows one folder's images in a grid, lets the user check up to a limit, and returns the checked
 * images to the activity that started it. Each GridItem carries a checked flag and a 1-based
 * selection number, and mSelectedItems keeps checked items in the order they were picked. Every
 * check change goes through onCheckViewClicked, whether it comes from the adapter or from a
 * CheckImageEvent on the event bus. A toggle for original images governs both the size check at
 * selection time and the needCompress flag on returned Images. Results come either from the apply
 * button or are forwarded from ImageViewerActivity.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.gallery.widget.CheckRadioView;
import com.taltevo.android.gallery.widget.MediaGridInset;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.multiimagechooser.AlbumMediaAdapter;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.GridItem;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.manager.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 多图选择大图
 */
public class ImageChooserGridActivity extends BaseFragmentActivity {
    /**
     * These keys and the request code repeat the literals used by ImageChooserActivity; both sides
     * must keep them equal.
     */
    private final static int IMG_MAX_NUM = 9;
    private final static String IMG_REQUEST_NUM = "img_request_num";
    private static final int REQUEST_CODE_ALBUM = 10003;

    /**
     * 图片大小限制  10M
     */
    private final int DefaultImageSizeLimit = 10 * 1024 * 1024;

    private final static String KEY_SHOW_ORIGINAL_BTN = "key_show_original_btn";
    private final static String IMG_SIZE_LIMIT = "img_size_limit";
    private final static String KEY_DATA = "data";

    private Bundle mBundle;
    private int imgNum;
    private boolean isShowOriginalBtn;
    private FileTraversal mFileTraversal;
    private AlbumMediaAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private int mItemWidth;
    private TextView mButtonPreview;
    private TextView mButtonApply;
    //原图button
    private LinearLayout mOriginalLayout;
    private CheckRadioView mOriginal;
    private boolean mOriginalEnable;

    /**
     * One GridItem per file path, in the folder's order; positions here match adapter positions
     * and CheckImageEvent positions.
     */
    private ArrayList<GridItem> mGridItems = new ArrayList<>();
    //选中
    private ArrayList<GridItem> mSelectedItems = new ArrayList<>();

    /**
     * The 10485760-byte default applies only when no limit extra is passed; ImageChooserActivity
     * passes one on every launch.
     */
    private int mImgSizeLimit = DefaultImageSizeLimit;

    /**
     * Entry point: bundles the folder as a Parcelable under KEY_DATA and starts for result with
     * 10003, which the caller's onActivityResult checks.
     */
    public static void activeActivity(Activity activity, int imgNum, int mImgSizeLimit, boolean isShowOriginalBtn, FileTraversal mFileTraversal){
        Intent intent = new Intent(activity, ImageChooserGridActivity.class);
        intent.putExtra(IMG_REQUEST_NUM, imgNum);
        intent.putExtra(IMG_SIZE_LIMIT, mImgSizeLimit);
        intent.putExtra(KEY_SHOW_ORIGINAL_BTN, isShowOriginalBtn);
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DATA, mFileTraversal);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multi_chooser_grid);
        // Registration is guarded because EventBus throws when a subscriber that is already
        // registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        isShowOriginalBtn = getIntent().getBooleanExtra(KEY_SHOW_ORIGINAL_BTN, true);
        mImgSizeLimit = getIntent().getIntExtra(IMG_SIZE_LIMIT, DefaultImageSizeLimit);

        // initView must run first, because the listeners attach to the buttons it finds and
        // initData needs mItemWidth and mRecyclerView.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        mRecyclerView.setVisibility(View.GONE);
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initView(){
        int spacing = getResources().getDimensionPixelSize(R.dimen.media_grid_spacing);
        int windowsWidth = DensityUtils.displayWidth(this);
        //计算每行显示的个数
        int cols = windowsWidth / DensityUtils.dp2px(this, 120);

        // Narrow screens still get at least three columns, so cells can end up narrower than 120
        // dp.
        cols = cols < 3 ? 3 : cols;
        mItemWidth = (windowsWidth - (cols - 1) * spacing) / cols;

        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setHasFixedSize(true);
        mGridLayoutManager = new GridLayoutManager(this, cols);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new MediaGridInset(cols, spacing, false));

        //底部按钮初始化
        mButtonPreview= findViewById(R.id.button_preview);
        mButtonApply = findViewById(R.id.button_apply);

        mOriginalLayout = findViewById(R.id.originalLayout);
        mOriginalLayout.setVisibility(isShowOriginalBtn ? View.VISIBLE : View.GONE);
        mOriginal = findViewById(R.id.original);
        // The original toggle shares the debounced click listener with the bottom buttons.
        mOriginalLayout.setOnClickListener(mMildClickListener);
    }

    private void initData(){
        imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM,IMG_MAX_NUM);
        mBundle = getIntent().getExtras();
        // Requires the KEY_DATA Parcelable that activeActivity puts in; without it mFileTraversal
        // is null and the next line throws.
        mFileTraversal = mBundle.getParcelable(KEY_DATA);
        List<String> mItems = mFileTraversal.filecontent;
        mGridItems = initContainer(mItems);

        mAdapter = new AlbumMediaAdapter(this, mGridItems, mItemOptionsListener);//适配器
        mAdapter.setItemWidth(mItemWidth);
        mRecyclerView.setAdapter(mAdapter);
    }

    private ArrayList<GridItem> initContainer(List<String> items){
        ArrayList<GridItem> mItems = new ArrayList<>();
        for (String item : items){
            GridItem gridItem = new GridItem();
            gridItem.isChecked = false;
            gridItem.path = item;
            // Integer.MIN_VALUE marks an unselected item; it is below any selection number, so the
            // renumbering loop never changes it.
            gridItem.index = Integer.MIN_VALUE;
            mItems.add(gridItem);
        }
        return mItems;
    }

    private int getSelectedCount()
    {
        if (mSelectedItems == null)
        {
            return 0;
        }
        return mSelectedItems.size();
    }

    private ArrayList<Image> getAllSelectedItems() {
        ArrayList<Image> images = new ArrayList<>();
        for (GridItem gridItem : mSelectedItems) {
            Image image = new Image();
            image.urlPath = gridItem.path;
            image.isChecked = gridItem.isChecked;
            image.index = gridItem.index;
            // needCompress reflects the original toggle at the moment of this call, not at
            // selection time.
            image.needCompress = !mOriginalEnable;
            images.add(image);
        }
        return images;
    }

    /**
     * needCompress is not set on these Images; the viewer receives originalEnable separately.
     */
    private ArrayList<Image> getAllItems() {
        ArrayList<Image> images = new ArrayList<>();
        for (GridItem gridItem : mGridItems) {
            Image image = new Image();
            image.urlPath = gridItem.path;
            image.isChecked = gridItem.isChecked;
            image.index = gridItem.index;
            images.add(image);
        }
        return images;
    }

    private AlbumMediaAdapter.OnMediaGridClickListener mItemOptionsListener = new AlbumMediaAdapter.OnMediaGridClickListener() {
        @Override
        public void onThumbnailClicked(int position, String url) {
            ImageViewerActivity.Param param = new ImageViewerActivity.Param();
            param.images = getAllItems();
            // The viewer opens on the tapped image within the whole folder, with request code 100
            // so that its result is forwarded in onActivityResult.
            param.index = position;
            param.selectLimit = imgNum;
            param.sizeLimit = mImgSizeLimit;
            param.actionType = 3;
            param.isShowOriginalBtn = isShowOriginalBtn;
            param.originalEnable = mOriginalEnable;
            param.requestCode = 100;
            ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, param);
        }

        @Override
        public void onCheckViewClicked(int position) {
            // count is read before the change, adjusted by one, and then passed to the toolbar.
            int count = getSelectedCount();
            GridItem gridItem = mGridItems.get(position);
            if (!gridItem.isChecked){
                //未选中
                File file = new File(gridItem.path);
                // The size limit applies only while original is on, and only when an item is being
                // checked; items checked earlier are not tested again when the toggle changes.
                if (mOriginalEnable && file.length() > mImgSizeLimit){
                    ToastManager.showToastShort(ImageChooserGridActivity.this, "图片过大，无法上传");
                    return;
                }
                // Example: with imgNum 9 and nine items selected, a tenth tap is refused with a
                // toast.
                if (count >= imgNum){
                    ToastManager.showToastShort(ImageChooserGridActivity.this, getString(R.string.toast_image_multi_chooser, imgNum));
                    return;
                }
                gridItem.isChecked = true;
                count = count + 1;
                // The new number is the item's 1-based position in pick order.
                gridItem.index = count;//设置选中序号
                mSelectedItems.add(gridItem);
            } else {
                //取消选择
                gridItem.isChecked = false;
                count = count - 1;
                // Renumbering: with A=1, B=2 and C=3, unchecking B lowers C to 2, and B then gets
                // Integer.MIN_VALUE, so the numbers stay consecutive.
                for (GridItem gridItem1 : mGridItems) {
                    if (gridItem1.index > gridItem.index)
                        gridItem1.index = gridItem1.index - 1;
                }
                gridItem.index = Integer.MIN_VALUE;
                mSelectedItems.remove(gridItem);
            }
            // A full refresh is used because unchecking can change the numbers shown on many
            // cells.
            mAdapter.notifyDataSetChanged();
            updateBottomToolbar(count);
        }
    };

    private void updateBottomToolbar(int count) {
        // With nothing selected, both buttons are disabled and the apply label shows no count.
        if (count == 0) {
            mButtonPreview.setEnabled(false);
            mButtonApply.setEnabled(false);
            mButtonApply.setText(R.string.confirm_image_multi_chooser);
        } else {
            //有选中按钮则可以预览和点击完成
            mButtonPreview.setEnabled(true);
            mButtonApply.setEnabled(true);
            mButtonApply.setText(getString(R.string.finish_image_multi_chooser, count));
        }
    }

    /**
     * 初始化按钮监听器
     * */
    private void initListener(){
        mButtonPreview.setOnClickListener(this.mMildClickListener);
        mButtonApply.setOnClickListener(this.mMildClickListener);
        // Both buttons start disabled because nothing is selected yet; updateBottomToolbar enables
        // them later.
        mButtonPreview.setEnabled(false);
        mButtonApply.setEnabled(false);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.button_apply){
                confirm();
            } else if (v.getId() == R.id.originalLayout) {
                // Toggling only flips the flag and the checkbox; it changes what
                // getAllSelectedItems reports and how later selections are size-checked.
                mOriginalEnable = !mOriginalEnable;
                mOriginal.setChecked(mOriginalEnable);
            } else if (v.getId() == R.id.button_preview) {
                ImageViewerActivity.Param param = new ImageViewerActivity.Param();
                // Preview shows only the selected images, starting at the first one picked.
                param.images = getAllSelectedItems();
                param.index = 0;
                param.actionType = 0;
                param.isShowOriginalBtn = isShowOriginalBtn;
                param.originalEnable = mOriginalEnable;
                param.sizeLimit = mImgSizeLimit;
                ImageViewerActivity.activeActivity(ImageChooserGridActivity.this, param);
            }
        }
    };

    /**
     * 点击完成选择按钮
     */
    private void confirm(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns the checked Images in pick order under the key ImageChooserActivity reads.
        bundle.putParcelableArrayList(ImageChooserActivity.KEY_FILES, getAllSelectedItems());
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only the viewer opened from a thumbnail uses 100; its result intent is passed on
            // unchanged to this screen's caller.
            if (requestCode == 100) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckImageEvent(CheckImageEvent event) {
        mItemOptionsListener.onCheckViewClicked(event.position);
    }

}
