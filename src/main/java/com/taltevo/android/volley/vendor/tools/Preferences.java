/*
 * Keeps the REST layer's settings in static fields that initialize sets. getUrl joins the address
 * parts into a full request url. getCacheDir falls back to a folder in the app's cache when none
 * was given. The save and get methods read and write one private preferences file. getContext,
 * getUrl and the cache fallback throw until initialize has run, while getServerBase then just
 * returns null.
 */
package com.taltevo.android.volley.vendor.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The settings of the REST layer: the server's base address and api prefix that every request
 * url is built from, the cache folder of the request queue, and a preferences file of the layer.
 * initialize() is the only place the server address is set (StaticUtils.setServerBase, tests).
 */
public class Preferences {
    private static final String PREFERENCES_NAME = "rest_preferences";

    /**
     * Always the application context, so this static field never keeps a screen alive.
     */
    private static Context sContext;
    private static String sServerBase;
    private static String sPrefix;
    private static File sCacheDir;

    public static void initialize(Context context, String serverBase, String prefix, File cacheDir) {
        // context must not be null, or this throws before any setting is stored.
        sContext = context.getApplicationContext();
        sServerBase = serverBase;
        sPrefix = prefix;
        sCacheDir = cacheDir;
    }

    public static Context getContext() {
        // Fails here with a clear message instead of handing out null, which would surface later
        // as an unrelated NullPointerException.
        if (sContext == null) {
            throw new IllegalStateException("Preferences.initialize has not been called");
        }
        return sContext;
    }

    public static String getServerBase() {
        return sServerBase;
    }

    public static File getCacheDir() {
        // With no folder from initialize, falls back to a volley folder inside the app's cache
        // directory; that needs the context, so it too throws before initialize.
        return sCacheDir != null ? sCacheDir : new File(getContext().getCacheDir(), "volley");
    }

    /**
     * server base + api prefix + api, with one slash between each part.
     */
    public static String getUrl(String api) {
        if (sServerBase == null) {
            throw new IllegalStateException("no server address: Preferences.initialize has not been called");
        }
        // Example: base "host/", prefix "api" and api "/user/info" give "host/api/user/info". A
        // null or empty prefix is skipped, and a null api returns base plus prefix.
        return join(join(sServerBase, sPrefix), api);
    }

    /**
     * Only one separator is fixed up: one trailing slash of base is dropped, and a slash is added
     * when path lacks one. So "a/" + "/b", "a" + "b" and "a/" + "b" all give "a/b". base must not
     * be null.
     */
    static String join(String base, String path) {
        if (path == null || path.isEmpty()) {
            return base;
        }
        String left = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return left + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * Uses the context passed in, not the one from initialize, so these methods also work before
     * initialize.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes in the background: the new value can be read back at once, but may not yet
        // be on disk if the process dies.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }
}
