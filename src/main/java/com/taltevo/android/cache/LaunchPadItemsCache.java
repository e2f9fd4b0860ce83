/*
 * Caches launchpad item lists in a content-provider table, one row per scene token, path and
 * instance configuration, with the whole list stored as JSON bytes. update serializes a list
 * through deConstruct, then updates the matching row or inserts a new one. get finds the first row
 * matching the same three values and decodes it through build. build always sorts the decoded list
 * by each item's default order, so callers receive items in that order whatever order they were
 * stored in.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 工作台item缓存
 */
public class LaunchPadItemsCache {
    private static final String TAG = LaunchPadItemsCache.class.getName();

    public final static String TABLE_NAME = "table_launchpad_items";

    public final static String KEY_MAIN_ID = "_id";

    public final static String KEY_CACHE_KEY = "cache_key";

    public final static String KEY_SCENE_TOKEN = "scene_token";

    public final static String KEY_PATH = "path";

    public final static String KEY_INSTANCE_CONFIG = "instance_config";

    public final static String KEY_JSON = "json";

    /**
     * login_account and table_version are created but neither read nor written here.
     */
    public final static String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_CACHE_KEY + " text, "
            + KEY_SCENE_TOKEN + " text, "
            + KEY_PATH + " text, "
            + KEY_INSTANCE_CONFIG + " text, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + ");";

    /**
     * Positions in PROJECTION order; build reads _JSON (5), which is valid only for cursors
     * queried with PROJECTION.
     */
    private final static int _MAIN_ID = 0;
    private final static int _CACHE_KEY = 1;
    private final static int _SCENE_TOKEN = 2;
    private final static int _PATH = 3;
    private final static int _INSTANCE_CONFIG = 4;
    private final static int _JSON = 5;

    public final static String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_SCENE_TOKEN,
            KEY_PATH,
            KEY_INSTANCE_CONFIG,
            KEY_JSON,
    };

    public LaunchPadItemsCache() {

    }

    /**
     * Expects a cursor already on a row. A null blob gives an empty list, and malformed JSON
     * prints the error and leaves that same empty list.
     */
    public static List<LaunchPadItemDTO> build(Cursor cursor) {
        Gson gson = GsonHelper.newGson();
        List<LaunchPadItemDTO> itemDTOs = new ArrayList<LaunchPadItemDTO>();

        if (cursor.getBlob(_JSON) != null) {
            try {
                Type type = new TypeToken<List<LaunchPadItemDTO>>() {
                }.getType();
                // The bytes are decoded with the platform default charset, the same one getBytes
                // uses in deConstruct.
                itemDTOs = gson.fromJson(
                        new String(cursor.getBlob(_JSON)),
                        type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        sortLaunchPadItems(itemDTOs);
        return itemDTOs;
    }

    /**
     * Returns null when the list is null, empty or starts with a null item, which makes update
     * write nothing. The path column comes from the first item's location rather than a parameter,
     * and cache_key is left unset.
     */
    public static ContentValues deConstruct(String sceneToken, String instanceConfig, List<LaunchPadItemDTO> itemDTOs) {
        Gson gson = GsonHelper.newGson();
        ContentValues values = new ContentValues();
        if (itemDTOs != null && itemDTOs.size() != 0 && itemDTOs.get(0) != null) {
            LaunchPadItemDTO itemDTO = itemDTOs.get(0);

            values.put(KEY_SCENE_TOKEN, sceneToken);
            values.put(KEY_PATH, itemDTO.getItemLocation());
            values.put(KEY_INSTANCE_CONFIG, instanceConfig);
            values.put(KEY_JSON, gson.toJson(itemDTOs).getBytes());
            return values;
        }
        return null;
    }

    /**
     * Static synchronized, so updates for any key run one at a time on the class monitor. A null
     * list is ignored rather than clearing the row.
     */
    public static synchronized void update(Context context, String sceneToken, String path, String instanceConfig, List<LaunchPadItemDTO> itemDTOs) {
        if (context == null
                || itemDTOs == null) {
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();

        ContentValues values = deConstruct(sceneToken, instanceConfig, itemDTOs);
        // Matches on all three values; String.valueOf turns any null into the text "null", and get
        // builds the same clause so reads match writes.
        String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_PATH + " = ? AND " + KEY_INSTANCE_CONFIG + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(sceneToken), String.valueOf(path), String.valueOf(instanceConfig)};

        if (values != null) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS,
                        PROJECTION,
                        where,
                        selectionArgs, null);
                // The query comes first to choose between update and insert, so one combination
                // keeps a single row instead of gaining a new one on each call. Errors are printed
                // and swallowed.
                if (cursor != null && cursor.getCount() > 0) {
                    contentResolver.update(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values, where, selectionArgs);
                } else {
                    contentResolver.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                Utils.close(cursor);
            }
        }
    }


    public static List<LaunchPadItemDTO> get(Context context, String sceneToken, String path, String instanceConfig) {
        List<LaunchPadItemDTO> itemDTOs = new ArrayList<LaunchPadItemDTO>();

        ContentResolver contentResolver = context.getContentResolver();

        String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_PATH + " = ? AND " + KEY_INSTANCE_CONFIG + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(sceneToken), String.valueOf(path), String.valueOf(instanceConfig)};

        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_ITEMS,
                    PROJECTION,
                    where,
                    selectionArgs, null);


            // moveToNext from before the first row lands on the first row; if nothing matches, the
            // empty list is returned.
            if (cursor != null && cursor.moveToNext()) {
                itemDTOs = build(cursor);
            }
        } finally {
            Utils.close(cursor);
        }

        return itemDTOs;

    }

    /**
     * Sort items in default order.
     */
    public static void sortLaunchPadItems(List<LaunchPadItemDTO> needToSort) {

        // Sorts in place; null or empty input is left untouched.
        if (needToSort == null
                || needToSort.size() == 0) {
            return;
        }

        Collections.sort(needToSort, new Comparator<LaunchPadItemDTO>() {
            @Override
            public int compare(LaunchPadItemDTO lhs, LaunchPadItemDTO rhs) {
                // A null item or null default order counts as 0; e.g. orders 3, null, 1 sort to
                // null, 1, 3. Collections.sort is stable, so items with equal order keep their
                // stored order.
                int leftOrder = lhs == null || lhs.getDefaultOrder() == null ? 0 : lhs.getDefaultOrder();
                int rightOrder = rhs == null || rhs.getDefaultOrder() == null ? 0 : rhs.getDefaultOrder();
                return leftOrder - rightOrder;
            }
        });
    }
}
