/*
 * Turns content changes under a set of URIs into calls on one listener on the main thread.
 * register makes one ContentObserver per URI, each holding its own URI, registers it with the
 * resolver and keeps it in mObservers. unregister takes every kept observer off the resolver and
 * empties the list. The two calls should be paired, or the listener keeps being called after its
 * owner has gone.
 */
package com.taltevo.android.cache.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches cache URIs of CacheProvider and tells the listener, on the main thread, which of them
 * changed. The listener gets the very Uri instance it registered (callers compare with ==), also
 * when a row URI below it was notified.
 */
public class ChangeNotifier {

    public interface ContentListener {
        void onContentDirty(Uri uri);
    }

    private final Context mContext;
    private final Uri[] mUris;
    private final ContentListener mListener;
    private final List<ContentObserver> mObservers = new ArrayList<>();

    public ChangeNotifier(Context context, Uri uri, ContentListener listener) {
        this(context, new Uri[]{uri}, listener);
    }

    public ChangeNotifier(Context context, Uri[] uris, ContentListener listener) {
        // The application context lives as long as the process, so a notifier kept by a screen
        // holds no activity through this field.
        mContext = context.getApplicationContext();
        mUris = uris;
        mListener = listener;
    }

    public ChangeNotifier register() {
        // Observers post onChange through this handler, so the listener always runs on the main
        // thread whatever thread sent the notification.
        Handler handler = new Handler(Looper.getMainLooper());
        for (final Uri uri : mUris) {
            ContentObserver observer = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    // The captured loop variable is the array element itself, so the listener
                    // receives the registered instance even when the notified URI was a different
                    // object.
                    mListener.onContentDirty(uri);
                }
            };
            mContext.getContentResolver().registerContentObserver(uri, true, observer);
            mObservers.add(observer);
        }
        return this;
    }

    public void unregister() {
        for (ContentObserver observer : mObservers) {
            mContext.getContentResolver().unregisterContentObserver(observer);
        }
        // Emptying the list lets register be called again afterwards; a second unregister then
        // does nothing.
        mObservers.clear();
    }
}
