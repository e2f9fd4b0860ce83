/*
 * Detects screenshots by watching the external pictures collection of the media store. startListen
 * records the start time and registers an observer on the main thread. On each change it
 * re-queries the newest picture and calls the listener if that picture was added no earlier than
 * the start second and its path contains a screenshot keyword. stopListen removes the observer,
 * and a later startListen begins a new window.
 */
package com.taltevo.android.card;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Tells when the user takes a screenshot: watches the pictures added to the media store and
 * reports those whose path names a screenshot, taken while listening.
 */
public class ScreenShotListenManager {
    /**
     * Matched against the lower-cased path, so each keyword must be written in lower case.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screencapture", "截屏"};

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    /**
     * Wall-clock start of the current listening window, in milliseconds.
     */
    private long mStartTime;

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private ScreenShotListenManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        // A second call while listening is ignored, keeping the first start time and avoiding a
        // second observer.
        if (mObserver != null) {
            return;
        }
        mStartTime = System.currentTimeMillis();
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Any change at all leads to the same check, so a picture that stays newest is
                // reported again on each later change.
                checkLatestImage();
            }
        };
        mContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            // Clearing the field lets startListen register anew.
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private void checkLatestImage() {
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        // Only the newest row by DATE_ADDED is examined; try-with-resources closes the cursor on
        // every return.
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            // A missing provider gives a null cursor and an empty collection gives no first row;
            // both end the check quietly.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            // Example: listening began at 10,500 ms and the picture's DATE_ADDED is 10 s, so
            // 10,000 ms is not below 9,500 and the picture is kept; one stamped 9 s is skipped.
            long addedMillis = cursor.getLong(1) * 1000;
            // DATE_ADDED is in seconds: allow the second the listening began
            if (path == null || addedMillis < mStartTime - 1000) {
                return;
            }
            String lower = path.toLowerCase(Locale.ROOT);
            for (String keyword : KEYWORDS) {
                if (lower.contains(keyword)) {
                    if (mListener != null) {
                        mListener.onShot(path);
                    }
                    // At most one report per change, at the first keyword that matches.
                    return;
                }
            }
        } catch (SecurityException e) {
            // without the right to read pictures no screenshot can be seen
        }
    }
}
