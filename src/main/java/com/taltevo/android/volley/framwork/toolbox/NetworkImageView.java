/*
 * Shows a remote image and ties its load to the view's life. Each setImageUrl and each layout pass
 * runs loadImageIfNecessary, which starts, keeps or replaces one ImageLoader request held in
 * mImageContainer. That container is the shared state: a live one with the same url means there is
 * nothing to do, and a different url cancels it first. Detaching cancels and clears it, so a later
 * layout starts over. All of this runs on the main thread, where Volley also delivers the listener
 * calls.
 */
package com.taltevo.android.volley.framwork.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * An image view that shows the image at a url, loaded through Volley's ImageLoader once the view
 * has its size (or at once when it wraps its content), with a default image meanwhile and an
 * error image on failure. Without a Config the image is decoded at full size.
 */
public class NetworkImageView extends AppCompatImageView {

    /**
     * Limits the decoded image to sizeTimes times the view's size (1: the view's own size), which
     * keeps grids and lists of thumbnails small in memory.
     */
    public static class Config {
        private final int mSizeTimes;

        public Config(int sizeTimes) {
            mSizeTimes = sizeTimes;
        }
    }

    private String mUrl;
    private int mDefaultImageId;
    private int mErrorImageId;
    private Config mConfig;
    private ImageLoader mImageLoader;
    private ImageLoader.ImageContainer mImageContainer;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConfig(Config config) {
        mConfig = config;
    }

    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    public String getImageUrl() {
        return mUrl;
    }

    /**
     * Call on the main thread.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        mUrl = url;
        mImageLoader = imageLoader;
        loadImageIfNecessary(false);
    }

    private void loadImageIfNecessary(final boolean isInLayoutPass) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Both sides must be WRAP_CONTENT for a load to start before the view has a size.
        boolean wrapContent = params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && params.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        // A view that has not been laid out yet waits here, and onLayout calls back once it has a
        // size.
        if (mImageLoader == null || (getWidth() == 0 && getHeight() == 0 && !wrapContent)) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            cancelLoad();
            showDefaultImage();
            return;
        }
        if (mImageContainer != null) {
            // The same url is already loading or loaded, so it is kept; this is why every layout
            // pass can call here cheaply.
            if (mUrl.equals(mImageContainer.getRequestUrl())) {
                return;
            }
            cancelLoad();
            showDefaultImage();
        }
        // Example: Config(2) on a 150x100 view asks for at most 300x200. Without a Config both
        // limits are 0, which ImageLoader takes as no limit.
        int maxWidth = mConfig == null ? 0 : getWidth() * mConfig.mSizeTimes;
        int maxHeight = mConfig == null ? 0 : getHeight() * mConfig.mSizeTimes;
        mImageContainer = mImageLoader.get(mUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
                // an answer from the memory cache comes inside the layout pass: set it after it
                if (isImmediate && isInLayoutPass) {
                    // Re-entered with isImmediate false, so the posted call takes the normal path
                    // below once layout has finished.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(response, false);
                        }
                    });
                    return;
                }
                // A null bitmap on an immediate call means the image was not cached and the
                // network load is still running. The default image shows until the next call.
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                } else {
                    showDefaultImage();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Without an error image, whatever was shown before stays.
                if (mErrorImageId != 0) {
                    setImageResource(mErrorImageId);
                }
            }
        }, maxWidth, maxHeight, getScaleType());
    }

    private void cancelLoad() {
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
        }
    }

    private void showDefaultImage() {
        if (mDefaultImageId != 0) {
            setImageResource(mDefaultImageId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout pass retries the load, so a url set before the view had a size is fetched
        // here.
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling drops the pending answer and clears mImageContainer, so reattaching starts a
        // new load on the next layout.
        cancelLoad();
        super.onDetachedFromWindow();
    }
}
