/*
 * Keeps the posts of each list under its api key: updateAll swaps in a fresh set, incrementUpdate
 * adds later pages, updateItem rewrites one post wherever it appears, and build decodes a row.
 * Writes go through the two deConstruct forms; the one without an api key serves updateItem, so
 * rows stay in the list they belong to. All writers take the PostCache class lock, so in this
 * process they never overlap.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.forum.PostDTO;

import java.util.List;

/**
 * Caches the posts of each list (its request's api key) as JSON, in the order the server gave
 * them, with the post id and creation time as columns for lookups and sorting.
 */
public class PostCache {

    public static final String TABLE_NAME = "table_post_cache";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_POST_ID = "post_id";
    public static final String KEY_CREATE_TIME = "create_time";
    /**
     * Indexes follow PROJECTION order; index 0 is _id.
     */
    private static final int _JSON = 2;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON,
            KEY_POST_ID,
            KEY_CREATE_TIME
    };
    /**
     * post_id and create_time are bigint: the id is a Long and the time is stored as epoch
     * milliseconds.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + KEY_POST_ID + " bigint, "
            + KEY_CREATE_TIME + " bigint, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * The post of the row the cursor is on.
     */
    public static PostDTO build(Cursor cursor) {
        return GsonHelper.fromJson(cursor.getString(_JSON), PostDTO.class);
    }

    private static ContentValues deConstruct(PostDTO item) {
        // api_key is left out here so that updateItem does not change which list a row belongs to.
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_JSON, GsonHelper.toJson(item));
        contentValues.put(KEY_POST_ID, item.getId());
        // A null create time stores SQL NULL; otherwise Date.getTime gives epoch milliseconds,
        // e.g. one second after the epoch gives 1000.
        contentValues.put(KEY_CREATE_TIME, item.getCreateTime() == null ? null : item.getCreateTime().getTime());
        return contentValues;
    }

    private static ContentValues deConstruct(String apiKey, PostDTO item) {
        ContentValues contentValues = deConstruct(item);
        // The api key is added on top of the shared columns for writes that create rows.
        contentValues.put(KEY_API_KEY, apiKey);
        return contentValues;
    }

    /**
     * Replaces the posts stored under apiKey; a null or empty list just deletes them.
     */
    public static void updateAll(Context context, String apiKey, List<PostDTO> items) {
        // Same lock as the static synchronized methods below, since those lock PostCache.class
        // too.
        synchronized (PostCache.class) {
            ContentResolver resolver = context.getContentResolver();
            String where = KEY_API_KEY + " = ?";
            String[] whereArgs = new String[]{apiKey};
            if (items == null || items.size() == 0) {
                // Only this list's rows are removed; other api keys keep theirs.
                resolver.delete(CacheProvider.CacheUri.CONTENT_POST, where, whereArgs);
            } else {
                ContentValues[] contentValues = new ContentValues[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    contentValues[i] = deConstruct(apiKey, items.get(i));
                }
                // The where clause on apiKey makes the provider's replace drop only this list's
                // old rows before inserting the new ones.
                Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_POST, where, whereArgs, contentValues);
                resolver.call(CacheProvider.CacheUri.CONTENT_POST, CacheProvider.FUNCTION_CACHE, null, bundle);
            }
        }
    }

    /**
     * Appends a further page of posts under apiKey.
     */
    public static synchronized void incrementUpdate(Context context, String apiKey, List<PostDTO> items) {
        // An empty page is ignored and the stored posts stay as they are.
        if (items == null || items.size() == 0) {
            return;
        }
        ContentValues[] contentValues = new ContentValues[items.size()];
        for (int i = 0; i < items.size(); i++) {
            contentValues[i] = deConstruct(apiKey, items.get(i));
        }
        // Nothing is deleted first: the new rows join those already under apiKey, and their
        // autoincrement _id values follow insertion order.
        context.getContentResolver().bulkInsert(CacheProvider.CacheUri.CONTENT_POST, contentValues);
    }

    /**
     * Writes the changed post over its copies in every list that holds it.
     */
    public static synchronized void updateItem(Context context, PostDTO item) {
        // Without an id there is no row to match, so the method returns early.
        if (item == null || item.getId() == null) {
            return;
        }
        // The match is on post_id alone, so the same post cached in several lists is updated in
        // each, and every row keeps its own api_key.
        context.getContentResolver().update(CacheProvider.CacheUri.CONTENT_POST, deConstruct(item),
                KEY_POST_ID + " = ?", new String[]{String.valueOf(item.getId())});
    }
}
