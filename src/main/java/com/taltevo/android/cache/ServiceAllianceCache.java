/*
 * Caches a list of service alliance entries for each API key as one JSON row in a
 * content-provider-backed table. update serializes the list through deConstruct, deletes any
 * existing row for that key and then inserts the new one. get queries by the same key and turns
 * the first row back into a list through generate. Reads never return null for a missing row, a
 * NULL json column or malformed JSON: each of these yields an empty list.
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
import com.taltevo.rest.yellowPage.ServiceAllianceDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ServiceAllianceCache {

    public static final String TABLE_NAME = "table_service_alliance";

    public static final String KEY_MAIN_ID = "_id";

    public static final String KEY_API_KEY = "api_key";

    /**
     * Column indexes into PROJECTION. They stay valid only while PROJECTION keeps _id, api_key and
     * json in that order, which is why json is read at index 2.
     */
    private static final int _API_KEY = 1;

    public static final String KEY_JSON = "json";

    private static final int _JSON = 2;

    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON
    };

    /**
     * The login_account and table_version columns are declared here, but this class never writes
     * them.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("+ KEY_MAIN_ID
            + " integer primary key autoincrement, " + KEY_API_KEY
            + " text, " + KEY_JSON
            + " text, login_account bigint, table_version integer);";

    private static final String TAG = ServiceAllianceCache.class.getSimpleName();


    public static List<ServiceAllianceDTO> generate(Cursor c) {
        Gson gson = GsonHelper.newGson();
        List<ServiceAllianceDTO> response = new ArrayList<>();
        // 　json data
        if (c.getBlob(_JSON) != null) {
            try {
                response = gson.fromJson(new String(c.getBlob(_JSON)).trim(), new TypeToken<List<ServiceAllianceDTO>>() {}.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public static ContentValues deConstruct(String apiKey, List<ServiceAllianceDTO> response) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_JSON, GsonHelper.toJson(response));
        return cv;
    }

    /**
     * Runs under the class lock, so two update calls in this process do not interleave their
     * delete and insert. Deleting first keeps one row per key when all writes go through here. A
     * null apiKey becomes the text 'null' in the selection through String.valueOf.
     */
    public synchronized static void update(Context context, String apiKey, List<ServiceAllianceDTO> response) {
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        contentResolver.delete(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, selection, null);
        ContentValues values[] = {
                deConstruct(apiKey, response)
        };
        contentResolver.bulkInsert(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, values);
    }

    public static List<ServiceAllianceDTO> get(Context context, String apiKey) {
        List<ServiceAllianceDTO> response = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(apiKey));
        Cursor c = null;
        try {
            c = contentResolver.query(CacheProvider.CacheUri.SERVICE_ALLIANCE_CACHE, PROJECTION, selection, null, null);
            // Only the first matching row is decoded. With update's delete-then-insert, there is
            // normally just one.
            if (c != null && c.moveToNext()) {
                response = generate(c);
            }
        } finally {
            Utils.close(c);
        }
        return response;
    }

}
