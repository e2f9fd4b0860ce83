/*
 * Two helpers for the cache classes: one packs a delete-and-insert request into a Bundle for the
 * cache provider's call, and the other finds or creates a folder named "volley" under the app's
 * cache directory.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class CacheUtil {

    /**
     * The bundle that CacheProvider's "function_cache" call reads: the rows of uri that match the
     * selection are deleted and contentValues inserted in their place, in one transaction.
     */
    public static Bundle toBundle(Uri uri, String selection, String[] selectionArgs, ContentValues[] contentValues) {
        Bundle bundle = new Bundle();
        // These key strings must match exactly those the provider reads back out of the bundle, or
        // the request arrives without its part.
        bundle.putParcelable("uri", uri);
        bundle.putString("selection", selection);
        bundle.putStringArray("selectionArgs", selectionArgs);
        bundle.putParcelableArray("contentValues", contentValues);
        return bundle;
    }

    /**
     * The folder of the network layer's disk cache, made if it is not there yet.
     */
    public static File generateCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "volley");
        // The folder is only created when it is missing, so later calls return the same path
        // untouched.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
