/*
 * Caches a banner list for each cache key (slug) as a JSON byte array in a content-provider table.
 * update encodes the list through deConstruct and then either updates the slug's existing row or
 * inserts a new one, so a slug keeps a single row. get reads the first matching row and decodes it
 * with build. It returns an empty list when there is no row, the column is NULL or the JSON is
 * malformed. Null or empty lists are never written, so they leave the previously cached banners in
 * place.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.banner.BannerDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StandardBannerCache {
    private static final String TAG = StandardBannerCache.class.getName();

    public static final String TABLE_NAME = "table_standard_banners";

    private static final String KEY_MAIN_ID = "_id";

    /**
     * These indexes must match the order of PROJECTION; only _JSON is actually read.
     */
    private static final int _MAIN_ID = 0;

    private static final String KEY_CACHE_KEY = "cache_key";

    private static final int _CACHE_KEY = 1;

    private static final String KEY_JSON = "json";

    private static final int _JSON = 2;

    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_JSON
    };

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("+ KEY_MAIN_ID
            + " integer primary key autoincrement, " + KEY_CACHE_KEY
            + " text, " + KEY_JSON
            + " text, login_account bigint, table_version integer);";

    public static List<BannerDTO> build(Cursor c) {
        Gson gson = GsonHelper.newGson();
        List<BannerDTO> response = new ArrayList<>();
        // 　json data
        if (c.getBlob(_JSON) != null) {
            try {
                // Decodes the stored bytes with the platform default charset, matching getBytes in
                // deConstruct. Unlike the service alliance cache, the text is not trimmed.
                response = gson.fromJson(new String(c.getBlob(_JSON)), new TypeToken<List<BannerDTO>>() {}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public static ContentValues deConstruct(String slug, List<BannerDTO> objs) {
        Gson gson = GsonHelper.newGson();
        ContentValues cv = new ContentValues();
        // Rejects a null list, an empty list or one whose first element is null. For example, a
        // list holding a single null entry returns null and update writes nothing. Only the first
        // element is checked, so later null entries are still serialized.
        if(objs == null || objs.size() ==0 || objs.get(0) == null) {
            return null;
        }
        cv.put(KEY_CACHE_KEY, slug);
        // Stored as bytes, so the json column holds a blob even though the table declares it text;
        // build reads it back with getBlob.
        cv.put(KEY_JSON, gson.toJson(objs).getBytes());
        return cv;
    }

    public synchronized static void update(Context context, String slug, List<BannerDTO> objs) {
        // A null context or list, or a list that deConstruct rejects, returns without touching the
        // table.
        if(context == null || objs == null) return;
        String selection = StandardBannerCache.KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(slug));
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = deConstruct(slug, objs);
        if (values == null) {
            return;
        }
        Cursor c = null;
        try {
            // Query-then-write acts as an upsert by slug. The method lock stops two updates in
            // this process from both seeing no row and each inserting one.
            c = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, PROJECTION, selection, null, null);
            if ( c != null && c.moveToNext() ) {
                // Overwrites every row that matches the slug, not only the first.
                contentResolver.update(CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, values, selection, null);
            } else {
                contentResolver.insert(CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, values);
            }
        } finally {
            Utils.close(c);
        }
    }

    public static List<BannerDTO> get(Context context, String slug) {
        List<BannerDTO> response = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = StandardBannerCache.KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(slug));
        Cursor c = null;
        try {
            c = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_BANNER, PROJECTION, selection, null, null);
            if ( c != null && c.moveToNext() ) {
                response = StandardBannerCache.build(c);
            }
        } finally {
            Utils.close(c);
        }
        return response;
    }
}
