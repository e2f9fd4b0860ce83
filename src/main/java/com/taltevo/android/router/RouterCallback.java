/*
 * Callbacks around opening a Uri: before, after, on an error with its Throwable, and when nothing
 * is found.
 */
package com.taltevo.android.router;

import android.content.Context;
import android.net.Uri;

/**
 * Hears how opening a route went.
 */
public interface RouterCallback {
    void beforeOpen(Context context, Uri uri);

    void afterOpen(Context context, Uri uri);

    void error(Context context, Uri uri, Throwable e);

    void notFound(Context context, Uri uri);
}
