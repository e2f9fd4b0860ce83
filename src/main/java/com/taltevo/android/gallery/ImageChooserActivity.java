/*
 * Lists local image folders as rows and, on a tap, opens ImageChooserGridActivity for that folder
 * with the selection count, size limit and original-button flag, then relays the picked images
 * back to its own caller. onCreate reads one of two launch styles: plain extras, or a "json"
 * launch-mode whose "arg" string supplies maxCount and withThumbnail. In plain mode the grid's
 * result intent is returned unchanged. In JSON mode a background job measures each picked file,
 * optionally writes a thumbnail, and adds a "resultJson" string to that same intent before
 * finishing.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.gallery.module.Image;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.decorator.DividerItemDecoration;
import com.taltevo.android.sdk.widget.multiimagechooser.AlbumMediaListAdapter;
import com.taltevo.android.sdk.widget.multiimagechooser.FileTraversal;
import com.taltevo.android.sdk.widget.multiimagechooser.Util;
import com.taltevo.android.support.json.JSONArray;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.OnRecyclerItemClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 多图选择相册列表
 */
public class ImageChooserActivity extends BaseFragmentActivity {

    /**
     * Extra key under which the grid screen returns the chosen Image list; it is also read here
     * when building the JSON result.
     */
    public final static String KEY_FILES = "files";
    public final static String KEY_NEED_COMPRESS = "need_compress";

    /**
     * 是否显示原图按钮
     */
    public final static String KEY_SHOW_ORIGINAL_BTN = "key_show_original_btn";

    /**
     * 设置发图图片数量限制
     */
    public final static int IMG_MAX_NUM = 9;
    /**
     * Extra key for the maximum number of images; the grid screen reads the same literal key.
     */
    public final static String IMG_REQUEST_NUM = "img_request_num";

    /**
     * 设置发图图片大小限制
     */
    public final static String IMG_SIZE_LIMIT = "img_size_limit";

    /**
     * Byte limit forwarded to the grid; it stays at Integer.MAX_VALUE in JSON mode because only
     * the plain branch reads the extra.
     */
    private int mImgSizeLimit = Integer.MAX_VALUE;
    private int imgNum;
    private boolean isShowOriginalBtn;

    /**
     * Both flags are set only in JSON mode: one decides whether thumbnails are produced, the other
     * whether the grid's result is turned into JSON.
     */
    private boolean withThumbnail;
    private boolean isJsonMode;

    private Util mUtil;
    private AlbumMediaListAdapter mAdapter;
    /**
     * Folders from Util.localImgFileList; adapter row positions match indices in this list, which
     * the click handler relies on.
     */
    private List<FileTraversal> mList;

    private RecyclerView mRecyclerView;

    private static final String TAG = "ImageChooserActivity";
    /**
     * Must equal the request code ImageChooserGridActivity.activeActivity starts with, or
     * onActivityResult ignores the grid's result.
     */
    private static final int REQUEST_CODE_ALBUM = 10003;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multi_chooser);
        isShowOriginalBtn = getIntent().getBooleanExtra(KEY_SHOW_ORIGINAL_BTN, true);
        mRecyclerView = findViewById(R.id.image_multi_chooser_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1,
                getResources().getDrawable(R.drawable.layer_list_divider_with_margin_xl), false));
        mRecyclerView.setHasFixedSize(true);

        // The comparison ignores case, and a missing launch-mode extra simply falls through to
        // plain mode.
        if ("json".equalsIgnoreCase(getIntent().getStringExtra("launch-mode"))) {
            isJsonMode = true;

            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("arg"));
                imgNum = jsonObject.getInt("maxCount", 1);
                // A negative maxCount becomes 1; zero is kept as it is.
                if(imgNum<0){
                    imgNum = 1;
                }
                withThumbnail = jsonObject.getBoolean("withThumbnail", false);
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse error a toast is shown and finish is requested, but the rest of
                // onCreate still runs.
                ToastManager.showToastShort(this, "输入参数错误");
                finish();
            }

        } else {
            // Plain mode: up to 9 images by default, and no size limit unless the caller passes
            // one.
            imgNum = getIntent().getIntExtra(IMG_REQUEST_NUM,IMG_MAX_NUM);
            mImgSizeLimit = getIntent().getIntExtra(IMG_SIZE_LIMIT, Integer.MAX_VALUE);
        }

        mUtil = new Util(this);
        mList = mUtil.localImgFileList();
        List<HashMap<String, String>> maps = new ArrayList<HashMap<String, String>>();
        // Each folder becomes one row map holding the count text, the first file path as the
        // cover, and the folder name; a null or empty folder list leaves the adapter with no rows.
        if (CollectionUtils.isNotEmpty(mList)) {
            for (FileTraversal fileTraversal : mList) {
                HashMap<String, String> map = new HashMap<String, String>(3);
                map.put("file_count", getString(R.string.unit_image_multi_chooser, fileTraversal.filecontent.size()));
                map.put("img_path", fileTraversal.filecontent.get(0) == null ? null : fileTraversal.filecontent.get(0));
                map.put("file_name", fileTraversal.filename);
                maps.add(map);
            }
        }
        //适配器
        mAdapter = new AlbumMediaListAdapter(this, maps);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // getAdapterPosition indexes mList directly because the row maps were built in the
                // same order.
                ImageChooserGridActivity.activeActivity(ImageChooserActivity.this, imgNum, mImgSizeLimit, isShowOriginalBtn, mList.get(vh.getAdapterPosition()));
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Cancelled or failed results return early, so super.onActivityResult is not called for
        // them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM) {
            if (!isJsonMode) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                showProgressDialog(7);
                // File reads and thumbnail encoding run as a thread-pool job; the listener below
                // finishes the activity with the job's string.
                TaltevoApp.getThreadPool().submit(new ThreadPool.Job<String>() {
                    @Override
                    public String run(ThreadPool.JobContext jc) {
                        ArrayList<Image> arrayList = data.getParcelableArrayListExtra(KEY_FILES);
                        JSONArray json = new JSONArray();
                        int count = arrayList.size();
                        for (int i = 0; i < count; i ++) {
                            if (arrayList.get(i) != null) {
                                String absolutePath = arrayList.get(i).urlPath;
                                JSONObject obj = new JSONObject();
                                obj.put("url", "file://" + absolutePath);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // A bounds-only decode fills outWidth and outHeight without
                                // loading pixels; size is then the file length in bytes.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(absolutePath, options);
                                obj.put("width", options.outWidth);
                                obj.put("height", options.outHeight);
                                obj.put("size", new File(absolutePath).length());

                                if (withThumbnail) {
                                    Bitmap bitmap = ImageUtils.decodeThumbnail(absolutePath, 200);
                                    obj.put("thumbnailWidth", bitmap.getWidth());
                                    obj.put("thumbnailHeight", bitmap.getHeight());
                                    try {
                                        // The temp name is built from the path's hashCode, so the
                                        // same source path always maps to the same file name; any
                                        // exception here is printed and the entry is still added.
                                        File file = FileManager.getTempFile(ImageChooserActivity.this, "thumbnail" + absolutePath.hashCode() + ".jpg");
                                        obj.put("thumbnailUrl", "file://" + file.getAbsolutePath());
                                        FileOutputStream out = new FileOutputStream(file);
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                                        out.flush();
                                        out.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                json.put(obj);
                            }
                        }

                        // Final shape is {"images":[...]}, with one object per non-null Image in
                        // list order.
                        com.taltevo.android.support.json.JSONObject jsonObject = new com.taltevo.android.support.json.JSONObject();
                        jsonObject.put("images", json);
                        return jsonObject.toString();
                    }
                }, new FutureListener<String>() {
                    @Override
                    public void onFutureDone(Future<String> future) {
                        hideProgressDialog();
                        // resultJson is added to the grid's own result intent, so KEY_FILES is
                        // still present for the caller.
                        data.putExtra("resultJson", future.get());
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }, true);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
