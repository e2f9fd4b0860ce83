/*
 * Caches launchpad app categories per cache key in a content-provider table, with one row per
 * category holding its name, icon URL and app list as JSON text. update turns each category into
 * ContentValues with deConstruct, then either deletes the key's rows or hands all new rows to the
 * provider in one call. getAppCategories queries by key and turns each row back into a category
 * with build. build reads columns by fixed position, so it only works on cursors whose columns
 * follow PROJECTION.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpadbase.AppDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class LaunchPadAppCategoryCache {

    public final static String TABLE_NAME = "table_launchpad_app_category";

    public final static String KEY_MAIN_ID = "_id";
    public final static String KEY_CACHE_KEY = "cache_key";
    public final static String KEY_NAME = "name";
    public final static String KEY_ICON_URL = "icon_url";
    public final static String KEY_APP_LIST = "app_list";

    /**
     * Column positions in PROJECTION order; e.g. _APP_LIST is 4 because app_list is the fifth
     * projected column, so reordering PROJECTION means renumbering these.
     */
    public final static int _MAIN_ID = 0;
    public final static int _CACHE_KEY = _MAIN_ID + 1;
    public final static int _NAME = _CACHE_KEY + 1;
    public final static int _ICON_URL = _NAME + 1;
    public final static int _APP_LIST = _ICON_URL + 1;

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_NAME,
            KEY_ICON_URL,
            KEY_APP_LIST
    };

    /**
     * The login_account and table_version columns are created here but never projected or written
     * by this class.
     */
    public static String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_CACHE_KEY + " text, "
            + KEY_NAME + " text, "
            + KEY_ICON_URL + " text, "
            + KEY_APP_LIST + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + "); ";

    /**
     * Reads the cursor's current row; a null cursor yields an empty category rather than null.
     */
    public static LaunchPadCategoryDTO build(Cursor cursor) {

        LaunchPadCategoryDTO categoryDTO = new LaunchPadCategoryDTO();

        if (cursor != null) {
            categoryDTO.setName(cursor.getString(_NAME));
            categoryDTO.setIconUrl(cursor.getString(_ICON_URL));
            // If the app-list JSON is missing or malformed, the error is printed and appDtos stays
            // unset, so getAppCategories later drops this category.
            try {
                Type type = new TypeToken<List<AppDTO>>() {
                }.getType();
                List<AppDTO> appDTOs = GsonHelper.fromJson(cursor.getString(_APP_LIST), type);
                categoryDTO.setAppDtos(appDTOs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return categoryDTO;
    }

    /**
     * A null category yields empty ContentValues, with not even the cache key set.
     */
    public static ContentValues deConstruct(String cacheKey, LaunchPadCategoryDTO categoryDTO) {

        ContentValues values = new ContentValues();

        if (categoryDTO != null) {
            values.put(KEY_CACHE_KEY, cacheKey);
            values.put(KEY_NAME, categoryDTO.getName());
            values.put(KEY_ICON_URL, categoryDTO.getIconUrl());
            // The app list is stored as JSON text so build can restore it with the List<AppDTO>
            // type token.
            values.put(KEY_APP_LIST, GsonHelper.toJson(categoryDTO.getAppDtos()));
        }

        return values;
    }

    public static void update(Context context, String cacheKey, List<LaunchPadCategoryDTO> categoryDTOs) {
        // Locks on the class object, the same monitor a static synchronized method of this class
        // would use, so concurrent updates run one at a time.
        synchronized (LaunchPadAppCategoryCache.class) {
            if (context == null) {
                return;
            }

            ContentResolver contentResolver = context.getContentResolver();
            // The key is quoted inline; e.g. key a'b becomes cache_key = 'a''b', and a null key
            // becomes the literal text 'null'.
            String where = KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(cacheKey));
            // delete launchpad app category cache if it's empty
            if (categoryDTOs == null || categoryDTOs.size() == 0) {
                contentResolver.delete(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE, where, null);
                return;
            }

            // construct
            ContentValues[] contentValuesArray = new ContentValues[categoryDTOs.size()];
            int index = 0;
            for (LaunchPadCategoryDTO categoryDTO : categoryDTOs) {
                contentValuesArray[index] = deConstruct(cacheKey, categoryDTO);
                index++;
            }

            // The where clause and the rows travel together in a Bundle, so the provider receives
            // the key's selection and the new rows in a single call.
            Bundle bundle = CacheUtil.toBundle(
                    CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE,
                    where, null,
                    contentValuesArray);

            contentResolver.call(
                    CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE,
                    "function_cache",
                    null,
                    bundle);
        }
    }

    /**
     * Never returns null: a null context, no matching rows or a query failure all give an empty
     * list.
     */
    public static List<LaunchPadCategoryDTO> getAppCategories(Context context, String cacheKey) {
        List<LaunchPadCategoryDTO> categoryDTOs = new ArrayList<LaunchPadCategoryDTO>();
        if (context == null) {
            return categoryDTOs;
        }

        ContentResolver contentResolver = context.getContentResolver();
        // A bound parameter here, unlike the inline quoting in update; String.valueOf maps a null
        // key to "null" in both, so reads and writes target the same rows.
        String where = KEY_CACHE_KEY + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(cacheKey)};

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.LAUNCHPAD_APP_CATEGORY_CACHE,
                    PROJECTION,
                    where,
                    selectionArgs, null);


            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LaunchPadCategoryDTO categoryDTO = build(cursor);
                    // Categories with no apps, including those whose JSON failed to parse, are
                    // left out.
                    if (categoryDTO != null && CollectionUtils.isNotEmpty(categoryDTO.getAppDtos()))
                        categoryDTOs.add(categoryDTO);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the cursor is closed even after a query failure.
            if (cursor != null) {
                cursor.close();
            }
        }

        return categoryDTOs;
    }

}
