/*
 * Watches the media store for image changes and checks the newest image each time. A
 * ContentObserver on a main-thread handler calls checkLatestImage, which queries the newest
 * image's path and added time and reports it if isScreenshot accepts it; mLastPath stops repeat
 * reports of one file. startListen and stopListen register and unregister the observer at most
 * once each.
 */
package com.taltevo.android.support.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Tells when the user takes a screenshot while listening: a new image appears in the media store
 * whose file or folder name speaks of a screenshot and that was added just now. The listener hears
 * the screenshot's path on the main thread.
 */
public class ScreenshotDetector {
    /**
     * Matched as substrings of the lower-cased path, so a folder such as Pictures/Screenshots/ is
     * enough.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "截屏"};
    /**
     * Column order matters: index 0 is the path and 1 the added time, as checkLatestImage reads
     * them.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
    /**
     * An image added longer ago than this (seconds) is not the screenshot just taken.
     */
    private static final long MAX_AGE_SECONDS = 10;

    public interface OnScreenshotListener {
        void onShot(String path);
    }

    private final Context mContext;
    /**
     * The observer gets this main-looper handler, so onChange, and with it the listener, runs on
     * the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnScreenshotListener mListener;
    /**
     * One new file can bring several change notifications; remembering its path reports it once,
     * though only the latest path is kept.
     */
    private String mLastPath;
    private final ContentObserver mObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            checkLatestImage();
        }
    };
    private boolean mListening;

    private ScreenshotDetector(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScreenshotDetector newInstance(Context context) {
        return new ScreenshotDetector(context);
    }

    public void setListener(OnScreenshotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        if (mListening) {
            return;
        }
        mListening = true;
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (!mListening) {
            return;
        }
        mListening = false;
        mContext.getContentResolver().unregisterContentObserver(mObserver);
    }

    private void checkLatestImage() {
        Cursor cursor = null;
        try {
            // Sorting by added time, newest first, makes the first row the newest image.
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long dateAdded = cursor.getLong(1);
            // DATE_ADDED is in seconds, so now is divided to match: added at 1000 with now 1008000
            // ms gives age 8, within the limit.
            if (isScreenshot(path, dateAdded, System.currentTimeMillis() / 1000) && !path.equals(mLastPath)) {
                mLastPath = path;
                if (mListener != null) {
                    mListener.onShot(path);
                }
            }
        } catch (SecurityException e) {
            // without the permission to read images no screenshot can be told
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    static boolean isScreenshot(String path, long dateAddedSeconds, long nowSeconds) {
        // abs also rejects an added time more than 10 seconds ahead of now.
        if (path == null || Math.abs(nowSeconds - dateAddedSeconds) > MAX_AGE_SECONDS) {
            return false;
        }
        String lowerPath = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
