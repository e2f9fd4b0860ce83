/*
 * Edits cached moments in place rather than reading them: update rewrites the JSON of one moment
 * within one api key's list, and delete removes a moment from every list. Both take the class
 * lock, so an update and a delete from this class do not run at the same time in this process.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.enterprisemoment.MomentDTO;

/**
 * Caches the moments of the associates (colleagues' circle) per api key of the list that showed
 * them, as JSON with the moment id as a column.
 */
public class OAAssociatesCache {

    public static final String TABLE_NAME = "table_oa_associates_dynamic";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_MOMENT_ID = "moment_id";
    public static final String KEY_JSON = "json";
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_MOMENT_ID + " bigint, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Writes the changed moment over its copy under apiKey.
     */
    public static synchronized void update(Context context, MomentDTO dto, String apiKey) {
        ContentValues values = new ContentValues();
        // Only json is set, so the row keeps its api key and moment id; if no row matches,
        // ContentResolver.update changes nothing and inserts nothing.
        values.put(KEY_JSON, GsonHelper.toJson(dto));
        context.getContentResolver().update(CacheProvider.CacheUri.OA_ASSOCIATES_DYNAMIC_CACHE, values,
                KEY_API_KEY + " = ? AND " + KEY_MOMENT_ID + " = ?", new String[]{apiKey, String.valueOf(dto.getId())});
    }

    public static synchronized void delete(Context context, Long id) {
        // Unlike update, the selection has no api key, so the moment disappears from every list
        // that cached it.
        context.getContentResolver().delete(CacheProvider.CacheUri.OA_ASSOCIATES_DYNAMIC_CACHE,
                KEY_MOMENT_ID + " = ?", new String[]{String.valueOf(id)});
    }
}
