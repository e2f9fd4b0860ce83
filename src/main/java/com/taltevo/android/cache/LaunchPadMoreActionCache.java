/*
 * Caches one more-action object per API key as JSON text in a content-provider table. update
 * serializes the object with deConstructor, then updates the key's row if one exists or inserts a
 * new one. get reads the first row for the key and restores the object through build.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadMoreAction;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

public class LaunchPadMoreActionCache {

    public final static String TABLE_NAME = "table_launchpad_more_action";

    public final static String KEY_MAIN_ID = "_id";
    public final static String KEY_API_KEY = "api_key";
    public final static String KEY_JSON = "json";

    /**
     * Positions in PROJECTION order; build reads _JSON (2).
     */
    public final static int _MAIN_ID = 0;
    public final static int _API_KEY = _MAIN_ID + 1;
    public final static int _JSON = _API_KEY + 1;

    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON
    };

    public static String SQL_CREATE_TABLE =  "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + "); ";

    /**
     * Returns null when the JSON is missing or fails to parse; errors are printed, not thrown.
     */
    public static LaunchPadMoreAction build(Cursor cursor) {
        LaunchPadMoreAction launchPadMoreAction = null;

        try {
            launchPadMoreAction = GsonHelper.fromJson(cursor.getString(_JSON), LaunchPadMoreAction.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return launchPadMoreAction;
    }

    /**
     * A null action gives empty ContentValues, without even the key.
     */
    private static ContentValues deConstructor(String apiKey, LaunchPadMoreAction launchPadMoreAction) {
        ContentValues values = new ContentValues();
        if (launchPadMoreAction != null) {
            values.put(KEY_API_KEY, apiKey);
            values.put(KEY_JSON, GsonHelper.toJson(launchPadMoreAction));
        }

        return values;
    }

    /**
     * A null context or empty key writes nothing, since the key is the only column rows are
     * matched on.
     */
    public static void update(Context context, String apiKey, LaunchPadMoreAction launchPadMoreAction) {
        if (context == null
                || Utils.isNullString(apiKey)) {
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();
        String where = KEY_API_KEY + " = ?";
        String[] selectionArgs = new String[]{apiKey};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.LAUNCHPAD_MORE_ACTION,
                    PROJECTION,
                    where,
                    selectionArgs, null);
            // The query comes first so each API key keeps a single row; a query failure
            // propagates, but the cursor is still closed.
            if (cursor != null && cursor.getCount() > 0) {
                contentResolver.update(CacheProvider.CacheUri.LAUNCHPAD_MORE_ACTION, deConstructor(apiKey, launchPadMoreAction), where, selectionArgs);
            } else {
                contentResolver.insert(CacheProvider.CacheUri.LAUNCHPAD_MORE_ACTION, deConstructor(apiKey, launchPadMoreAction));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns null for a null context, an empty key, no cached row or unreadable JSON.
     */
    public static LaunchPadMoreAction get(Context context, String apiKey) {

        if (context == null
                || Utils.isNullString(apiKey)) {
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        String where = KEY_API_KEY + " = ?";
        String[] selectionArgs = new String[]{apiKey};

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.LAUNCHPAD_MORE_ACTION,
                    PROJECTION,
                    where,
                    selectionArgs, null);


            if (cursor != null && cursor.moveToFirst()) {
                // Returning inside try still runs the finally block, so the cursor is closed.
                return build(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }
}
