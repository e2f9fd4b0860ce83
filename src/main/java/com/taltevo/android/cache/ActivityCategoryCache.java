/*
 * Caches the activity category list for each api key in table_activity_category behind
 * CacheProvider, storing the whole list as one JSON row. update deletes the key's rows and inserts
 * a single new one. get reads the first row for the key, and generate parses its JSON back into a
 * list.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityCategoryDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ActivityCategoryCache {

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String TABLE_NAME = "table_activity_category";
    /**
     * Positions within PROJECTION; generate reads _JSON (2), so its cursor must come from a
     * PROJECTION query.
     */
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON
    };
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            +TABLE_NAME
            +" ("
            + KEY_MAIN_ID +" integer primary key autoincrement, "
            + KEY_API_KEY +" text, "
            + KEY_JSON  +" text, "
            + "login_account bigint, "
            + "table_version integer);";
    public static List<ActivityCategoryDTO> generate(Cursor cursor){
        Gson gson = GsonHelper.newGson();
        List<ActivityCategoryDTO> post = new ArrayList<ActivityCategoryDTO>();
        // A null JSON column and malformed JSON both yield an empty list, since the exception is
        // caught and only printed.
        if(cursor.getString(_JSON) != null){
            try {
                post = gson.fromJson(cursor.getString(_JSON), new TypeToken<List<ActivityCategoryDTO>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return post;
    }

    public static ContentValues deContruct(String apiKey, List<ActivityCategoryDTO> items){
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        values.put(KEY_JSON, GsonHelper.toJson(items));
        return values;
    }

    /**
     * Static synchronized, so concurrent updates cannot interleave their delete and insert; a null
     * context does nothing.
     */
    public static synchronized void update(Context context,String apiKey, List<ActivityCategoryDTO> items){
        if(context == null)
            return;
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        // Deleting first keeps one row per key. Without it, rows would pile up, and get, which
        // parses a single row, could return an older list.
        resolver.delete(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, where, null);
        ContentValues[] contentValues = new ContentValues[1];
        contentValues[0] = deContruct(apiKey, items);
        resolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE,contentValues);
    }

    public static List<ActivityCategoryDTO> get(Context context, String apiKey){
        List<ActivityCategoryDTO> items = new ArrayList<ActivityCategoryDTO>();
        ContentResolver resolver = context.getContentResolver();
        String selection =  KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        try{
            cursor =  resolver.query(CacheProvider.CacheUri.ACTIVITY_CATEGORY_CACHE, PROJECTION, selection, null, null);
            // A null cursor returns the empty list, and so does a query with no matching rows.
            if(cursor == null)
                return items;
            while (cursor.moveToNext()){
                items = generate(cursor);
                // Only the first row is parsed; break ends the loop after it.
                break;
            }
        }finally {
            Utils.close(cursor);
        }
        return items;
    }
}
