/*
 * Stores one GetLatestServiceStateResponse for each API key as a JSON row in its own cache table.
 * It follows the same delete-then-insert write and query-by-key read as the list cache. update
 * ignores a null response, so an existing entry is never cleared through it. get returns null when
 * no row exists. generate instead returns a new default response when the json column is NULL or
 * unparsable, so callers see either null or an empty object depending on the case.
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
import com.taltevo.rest.yellowPage.faq.GetLatestServiceStateResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 服务联盟特定参数缓存
 */

public class ServiceAllianceExtCache {

    public static final String TABLE_NAME = "table_service_alliance_ext_cache";

    public static final String KEY_MAIN_ID = "_id";

    public static final String KEY_API_KEY = "api_key";

    private static final int _API_KEY = 1;

    public static final String KEY_JSON = "json";

    private static final int _JSON = 2;

    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON
    };

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("+ KEY_MAIN_ID
            + " integer primary key autoincrement, " + KEY_API_KEY
            + " text, " + KEY_JSON
            + " text, login_account bigint, table_version integer);";

    private static final String TAG = ServiceAllianceExtCache.class.getSimpleName();

    /**
     * Reads json as a String and parses it through GsonHelper, returning null only for a null
     * cursor. Unlike generate, it neither trims nor has a catch of its own, and get does not call
     * it.
     */
    public static GetLatestServiceStateResponse build(Cursor c) {
        if (c == null) {
            return null;
        }
        return GsonHelper.fromJson(c.getString(_JSON), GetLatestServiceStateResponse.class);
    }

    public static GetLatestServiceStateResponse generate(Cursor c) {
        Gson gson = GsonHelper.newGson();
        GetLatestServiceStateResponse response = new GetLatestServiceStateResponse();
        // 　json data
        if (c.getBlob(_JSON) != null) {
            try {
                response = gson.fromJson(new String(c.getBlob(_JSON)).trim(), GetLatestServiceStateResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public static ContentValues deConstruct(String apiKey, GetLatestServiceStateResponse response) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_JSON, GsonHelper.toJson(response));
        return cv;
    }

    public synchronized static void update(Context context, String apiKey,
                                           GetLatestServiceStateResponse response) {
        // A null response returns early and leaves any cached row for the key untouched.
        if (response == null) {
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        // Deletes the key's rows before inserting so that one row per key remains. The class-level
        // lock keeps concurrent update calls from interleaving these two steps.
        contentResolver.delete(CacheProvider.CacheUri.SERVICE_ALLIANCE_EXT_CACHE, selection, null);
        ContentValues values[] = {
                deConstruct(apiKey, response)
        };
        contentResolver.bulkInsert(CacheProvider.CacheUri.SERVICE_ALLIANCE_EXT_CACHE, values);
    }

    public static GetLatestServiceStateResponse get(Context context, String apiKey) {
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        Cursor c = null;
        try {
            c = contentResolver.query(
                    CacheProvider.CacheUri.SERVICE_ALLIANCE_EXT_CACHE,
                    PROJECTION,
                    selection,
                    null,
                    null);
            // Returns straight from inside try; the finally block still closes the cursor before
            // the value reaches the caller.
            if (c != null && c.moveToNext()) {
                return generate(c);
            }
        } finally {
            Utils.close(c);
        }
        return null;
    }
}
