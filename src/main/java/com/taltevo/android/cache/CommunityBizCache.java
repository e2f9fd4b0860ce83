/*
 * Keeps at most one CommunityBizDTO per api key: get decodes the first row stored under the key,
 * and deleteOldThenInsertNew clears the key's rows and writes the new JSON through the provider's
 * delete-then-insert call. Because saving goes through that call, repeated saves under one key
 * replace rather than add rows.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.CommunityBizDTO;

/**
 * Caches one CommunityBizDTO per api key as JSON.
 */
public class CommunityBizCache {

    public static final String TABLE_NAME = "table_community_biz";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    /**
     * Column index of KEY_JSON in PROJECTION; _id is 0 and api_key 1.
     */
    private static final int _JSON = 2;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON
    };
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Null when nothing is stored under apiKey.
     */
    public static CommunityBizDTO get(Context context, String apiKey) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.COMMUNITY_BIZ, PROJECTION,
                    KEY_API_KEY + " = ?", new String[]{apiKey}, null);
            // On a match the JSON is decoded and returned, and finally still closes the cursor; an
            // empty cursor makes moveToFirst false and the method falls through to null.
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(_JSON), CommunityBizDTO.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * Replaces what is stored under apiKey by dto; a null dto just deletes it.
     */
    public static synchronized void deleteOldThenInsertNew(Context context, String apiKey, CommunityBizDTO dto) {
        // The class lock keeps two saves of this class from interleaving their delete and replace
        // calls within this process.
        String where = KEY_API_KEY + " = ?";
        String[] whereArgs = new String[]{apiKey};
        if (dto == null) {
            context.getContentResolver().delete(CacheProvider.CacheUri.COMMUNITY_BIZ, where, whereArgs);
            return;
        }
        // Only api_key and json are written; _id comes from autoincrement.
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.COMMUNITY_BIZ, where, whereArgs, new ContentValues[]{values});
        // Everything the write needs, uri, where clause and values, travels in the bundle; the
        // string argument is passed as null.
        context.getContentResolver().call(CacheProvider.CacheUri.COMMUNITY_BIZ, CacheProvider.FUNCTION_CACHE, null, bundle);
    }
}
