/*
 * Loads images into PhotoViewCompat views from local paths or http(s) URLs on a fixed pool of five
 * threads, keeps decoded bitmaps in memory by URL, and counts how many MyBitmapDrawable instances
 * share each bitmap so it is recycled once none uses it. displayImage serves a cached bitmap at
 * once or queues a PhotoToLoad keyed by the view; PhotosLoader decodes on a worker thread, reading
 * a disk cache file before downloading, and BitmapDisplayer shows the result on the UI thread.
 * Download progress reaches a view only when its index equals the one set by setCurrentIndex.
 * destroyImage and clearCache cancel pending work through isCancel; clearCache also shuts the pool
 * down, so it ends the loader's use.
 */
package com.taltevo.android.gallery;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.imageviewer.PhotoViewCompat;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Written by worker threads and read on the UI thread, hence the synchronized wrapper.
     */
    private Map<String, Bitmap> mCacheMap;
    private Activity mActivity;
    /**
     * Pending loads keyed by the view's toString; an entry stays until destroyImage or clearCache
     * removes it, and while it exists queuePhoto ignores further requests for that view.
     */
    private HashMap<String, PhotoToLoad> mPhotoToLoadMap;
    private ExecutorService mExecutorService;
    private int mDefaultImage;
    /**
     * Reference counts keyed by bitmap hashCode, changed only while holding this object's lock.
     */
    private SparseIntArray mQuote;
    /**
     * 0 makes the cache and download paths decode at full size instead of as a bounded thumbnail.
     */
    private int mMaxImageSize;
    /**
     * -1 matches no item index, so no download progress is shown until an index is set.
     */
    private int mCurrentIndex = -1;

    public ImageLoader(Activity activity, int maxImageSize) {
        mCacheMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
        mQuote = new SparseIntArray();
        mPhotoToLoadMap = new HashMap<>();
        this.mActivity = activity;
        mExecutorService = Executors.newFixedThreadPool(5);
        mDefaultImage = R.drawable.bg_transparent_grey;
        mMaxImageSize = maxImageSize;
    }

    public void setCurrentIndex(int index){
        mCurrentIndex = index;
    }

    public void displayImage(String url, PhotoViewCompat imageView, int index) {
        if (imageView == null) {
            return;
        }
        // A null URL shows the grey placeholder at full progress instead of loading anything.
        if (null == url) {
            imageView.setProgress(100, 100);
            imageView.setImageResource(R.drawable.bg_transparent_grey);
            return;
        }
        Bitmap bitmap = mCacheMap.get(url);
        if (bitmap != null) {
            setBitmap2ImageView(imageView, url, bitmap);
        } else {
            queuePhoto(url, imageView, index);
        }
    }

    public Bitmap getCacheBitmap(String url) {
        return mCacheMap.get(url);
    }

    private synchronized void quote(Bitmap bitmap) {
        int hasCode = bitmap.hashCode();
        // Counts up from 0, so a bitmap shown by two drawables holds a count of 2.
        int quoteValue = mQuote.get(hasCode, 0) + 1;

        mQuote.put(hasCode, quoteValue);
    }

    // return true only do not have others use
    private synchronized boolean cancelQuote(Bitmap bitmap) {
        int hashCode = bitmap.hashCode();
        int quoteValue = mQuote.get(hashCode, 0);

        if (0 < quoteValue) {
            // this is avoid multi use bitmap means using
            if (0 >= --quoteValue) {
                mQuote.delete(hashCode);

                return true;
            } else {
                mQuote.put(hashCode, quoteValue);

                return false;
            }
        } else {
            // this is usually impossible, just avoid bug
            return true;
        }
    }

    public void recycleBitmapIfNeed(String key, Bitmap bitmap) {
        if (cancelQuote(bitmap)) {
            // The cache entry goes with the last reference, so a later displayImage reloads the
            // image rather than serving a recycled bitmap.
            mCacheMap.remove(key);

            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void setBitmap2ImageView(PhotoViewCompat imageView, String url, Bitmap bitmap) {
        imageView.setProgress(100, 100);
        imageView.setImageDrawable(new MyBitmapDrawable(mActivity.getResources(), url, bitmap));
    }

    private void queuePhoto(String url, PhotoViewCompat imageView, int index) {
        String key = imageView.toString();

        // already queued for this view
        if (mPhotoToLoadMap.containsKey(key)) {
            return;
        }

        PhotoToLoad p = new PhotoToLoad(url, imageView);
        p.index = index;
        // Registered before submitting so a second call for the same view is ignored while this
        // one is pending.
        mPhotoToLoadMap.put(key, p);
        mExecutorService.submit(new PhotosLoader(p));
    }

    private Bitmap getBitmap(PhotoToLoad photoToLoad) throws Exception {
        Bitmap bitmap = null;
        File f = FileManager.getCachePicFile(mActivity, photoToLoad.url);
        // With no cache file the load yields null, which BitmapDisplayer shows as its loading
        // image.
        if (f == null) {
            return null;
        }

        if (f.exists()) {
            if (mMaxImageSize != 0) {
                bitmap = ImageUtils.decodeThumbnail(f.getAbsolutePath(), mMaxImageSize, ImageUtils.Limit.MAX_SIZE);
            } else {
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            }
        }

        // A missing or undecodable cache file falls through to a download that overwrites the same
        // file.
        if (bitmap != null) {
            return bitmap;
        }

        return loadNetIamge(f, photoToLoad);
    }

    private Bitmap loadNetIamge(File file, PhotoToLoad photoToLoad) throws Exception {
        URL imageUrl = new URL(photoToLoad.url);
        HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setInstanceFollowRedirects(true);

        InputStream is;
        // For status 400 and above the error body is copied to the file instead of an image.
        if (conn.getResponseCode() >= 400) {
            is = conn.getErrorStream();
        } else {
            is = conn.getInputStream();
        }
        OutputStream os = new FileOutputStream(file);
        // getContentLength gives -1 when the server sends no length, and that value is passed on
        // as the progress total.
        int total = conn.getContentLength();
        try {
            byte[] buff = new byte[1024];
            int length = 0;
            int temLeng = 0;
            while ((length = is.read(buff, 0, buff.length)) != -1) {
                temLeng += length;
                os.write(buff, 0, length);
                if(photoToLoad.index == mCurrentIndex){
                    photoToLoad.imageView.setProgress(temLeng, total);
                }
            }
        } catch (Exception e) {
            os.close();
            is.close();
            // A failed copy deletes the partial file so a truncated cache is not read later, then
            // rethrows to PhotosLoader, which shows the error image.
            file.delete();
            throw e;
        }

        os.close();
        is.close();

        // A load cancelled during the download keeps the file but skips decoding.
        if (photoToLoad.isCancel) {
            return null;
        }
        return mMaxImageSize != 0 ? ImageUtils.decodeThumbnail(file.getAbsolutePath(), mMaxImageSize, ImageUtils.Limit.MAX_SIZE)
                : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private void showLoadError(final PhotoToLoad photoToLoad) {
        // Nothing is posted once the activity is finishing, so no view of a closing screen is
        // updated.
        if (mActivity.isFinishing()) {
            return;
        }

        mActivity.runOnUiThread(() -> {
            photoToLoad.imageView.setProgress(100, 100);
            photoToLoad.imageView.setImageResource(mDefaultImage);
        });
    }

    public void showLoading(final PhotoToLoad photoToLoad) {
        if (mActivity.isFinishing()) {
            return;
        }

        mActivity.runOnUiThread(() -> photoToLoad.imageView.setLoading(true));
    }

    private class PhotoToLoad {
        public String url;
        public PhotoViewCompat imageView;
        public int index;
        /**
         * Set by destroyImage or clearCache and checked at each stage of the load so a cancelled
         * result never reaches its view.
         */
        private boolean isCancel;

        public PhotoToLoad(String u, PhotoViewCompat i) {
            url = u;
            imageView = i;
        }
    }

    class PhotosLoader implements Runnable {
        PhotoToLoad photoToLoad;

        PhotosLoader(PhotoToLoad photoToLoad) {
            this.photoToLoad = photoToLoad;
        }

        @Override
        public void run() {
            // A load cancelled while it waited in the pool does no work.
            if (photoToLoad.isCancel) {
                return;
            }
            showLoading(photoToLoad);
            Bitmap bmp = null;
            try {

                // The prefix test covers both http and https URLs; anything else is decoded as a
                // local file path.
                if (photoToLoad.url.startsWith("http")) {
                    bmp = getBitmap(photoToLoad);
                } else {
                    bmp = ImageUtils.decodeThumbnail(photoToLoad.url, mMaxImageSize, ImageUtils.Limit.MAX_SIZE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After an error bmp stays null, so the displayer posted below also runs and
                // replaces the error image with its loading image.
                showLoadError(photoToLoad);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                showLoadError(photoToLoad);
            }
            if (bmp != null) {
                // The decoded bitmap is cached even if the load was cancelled meanwhile.
                mCacheMap.put(photoToLoad.url, bmp);
            }
            if (photoToLoad.isCancel) {
                return;
            }
            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
            mActivity.runOnUiThread(bd);
        }
    }

    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        PhotoToLoad photoToLoad;

        public BitmapDisplayer(Bitmap bmp, PhotoToLoad photoToLoad) {
            bitmap = bmp;
            this.photoToLoad = photoToLoad;
        }

        public void run() {
            // Checked again on the UI thread because cancellation can happen after the displayer
            // was posted.
            if (photoToLoad.isCancel) {
                return;
            }

            if (bitmap != null) {
                setBitmap2ImageView(photoToLoad.imageView, photoToLoad.url, bitmap);
            } else {
                photoToLoad.imageView.setProgress(100, 100);
                photoToLoad.imageView.setImageResource(R.drawable.img_ecard_loading);
            }
        }
    }

    public void clearCache() {
        // Flags are set before the pending map is cleared so loads still in flight skip display;
        // every cached bitmap, including any still shown, is then recycled.
        mExecutorService.shutdown();
        for (PhotoToLoad p : mPhotoToLoadMap.values()) {
            p.isCancel = true;
        }
        synchronized (this) {
            mQuote.clear();
        }
        mPhotoToLoadMap.clear();
        for (Bitmap bitmap : mCacheMap.values()) {
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        mCacheMap.clear();
    }

    public void destroyImage(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // The placeholder replaces the drawable before its reference is released, so the view
        // stops drawing a bitmap that may be recycled.
        imageView.setImageResource(mDefaultImage);
        if (drawable instanceof MyBitmapDrawable) {
            ((MyBitmapDrawable) drawable).unused();
        }
        if (mPhotoToLoadMap.containsKey(imageView.toString())) {
            // Cancels any pending load and frees the view's key so it can be queued again.
            mPhotoToLoadMap.remove(imageView.toString()).isCancel = true;
        }
    }

    /**
     * Holds one reference to its bitmap; isQuote ensures the reference is released only once,
     * whether through unused or finalize.
     */
    private class MyBitmapDrawable extends BitmapDrawable {
        private String url;
        private boolean isQuote = false;

        public MyBitmapDrawable(Resources res, String filename, Bitmap bitmap) {
            super(res, bitmap);
            url = filename;
            isQuote = true;
            quote(bitmap);
        }

        /**
         * Releases the reference when the drawable is collected without unused having been called.
         */
        protected void finalize() throws Throwable {
            if (isQuote) {
                isQuote = false;
                recycleBitmapIfNeed(url, getBitmap());
            }
            super.finalize();
        }

        public void unused() {
            if (isQuote) {
                isQuote = false;
                recycleBitmapIfNeed(url, getBitmap());
            }
        }
    }

    /**
     * Copies the image bytes unchanged to output, from the disk cache file if one exists,
     * otherwise from the network or a local path; failures are only printed, and the streams and
     * connection are closed in the finally block.
     */
    public void saveOut(String url, String output) {
        InputStream is = null;
        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
            os = new FileOutputStream(output);
            if (url.startsWith("http")) {
                File cachePicFile = FileManager.getCachePicFile(mActivity, url);
                if(cachePicFile != null && cachePicFile.exists()){
                    is = new FileInputStream(cachePicFile);
                }else {
                    URL imageUrl = new URL(url);
                    conn = (HttpURLConnection) imageUrl.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setInstanceFollowRedirects(true);
                    is = conn.getInputStream();
                }
            } else {
                is = new FileInputStream(url);
            }

            byte[] buff = new byte[1024];
            int length = 0;
            while ((length = is.read(buff, 0, buff.length)) != -1) {
                os.write(buff, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Utils.close(os);
            Utils.close(is);

            if (null != conn) {
                conn.disconnect();
            }
        }
    }
}
