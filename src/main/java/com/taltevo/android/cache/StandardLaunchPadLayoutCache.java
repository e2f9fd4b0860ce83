/*
 * Caches launchpad layouts by cache key, storing layout id, version code, background colour,
 * display name and item groups (as JSON) in separate columns. update parses the DTO's layout JSON
 * through deConstruct and then takes one of three paths. It deletes on a null DTO, inserts when
 * the key has no row, or overwrites only when the incoming version is strictly newer than the
 * highest cached one. The getters query by cache key or layout id, sort by version descending and
 * read the first row, so they see the newest version when several rows match. When the key is
 * empty or nothing is cached, most reads fall back to an empty list, null or "".
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.launchpadbase.LayoutJsonDTO;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class StandardLaunchPadLayoutCache {
    private static final String TAG = StandardLaunchPadLayoutCache.class.getName();

    public static final String TABLE_NAME = "table_standard_launchpad_layout";

    public static final String KEY_MAIN_ID = "_id";
    /**
     * These indexes are valid only for cursors queried with PROJECTION in this order. That is why
     * getLayoutBackgroundColor, which uses its own one-column projection, reads index 0 instead.
     */
    private static final int _MAIN_ID = 0;

    public static final String KEY_CACHE_KEY = "cache_key";
    private static final int _CACHE_KEY = 1;

    public static final String KEY_LAYOUT_ID = "layout_id";
    private static final int _LAYOUT_ID = 2;

    public static final String KEY_VERSION_CODE = "version_code";
    private static final int _VERSION_CODE = 3;


    public static final String KEY_GROUPS_JSON = "group_json";
    private static final int _GROUPS_JSON = 4;

    public static final String KEY_DISPLAY_NAME = "display_name";
    private static final int _DISPLAY_NAME = 5;

    public static final String KEY_BG_COLOR = "bg_color";
    private static final int _BG_COLOR = 6;

    public static final String[] PROJECTION = new String[] {
            KEY_MAIN_ID,
            KEY_CACHE_KEY,
            KEY_LAYOUT_ID,
            KEY_VERSION_CODE,
            KEY_GROUPS_JSON,
            KEY_DISPLAY_NAME,
            KEY_BG_COLOR
    };

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("+ KEY_MAIN_ID
            + " integer primary key autoincrement, " + KEY_CACHE_KEY
            + " text, " + KEY_LAYOUT_ID
            + " bigint, " + KEY_VERSION_CODE
            + " bigint, " + KEY_GROUPS_JSON
            + " text, " + KEY_DISPLAY_NAME
            + " text, " + KEY_BG_COLOR
            + " text, "
            + "login_account bigint, table_version integer);";

    /**
     * 解析返回结果
     * ps: 解析失败返回一个空的list
     */
    private static List<ItemGroupDTO> build(Cursor cursor) {
        // Starts with an empty list, so each of these returns empty: a null cursor, a groups value
        // flagged by Utils.isNullString, or malformed JSON. The cursor must already be positioned
        // on a row.
        List<ItemGroupDTO> response = new ArrayList<>();
        if (cursor != null) {
            String groups = cursor.getString(_GROUPS_JSON);
            if (!Utils.isNullString(groups)) {
                try {
                    response = GsonHelper.newGson().fromJson(groups, new TypeToken<List<ItemGroupDTO>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

        }
        return response;
    }

    /**
     * 格式化写入数据库的数据
     */
    private static ContentValues deConstruct(String cacheKey, LaunchPadLayoutDTO obj) {
        // 对象为空，返回null
        if (obj == null) {
            // A null DTO, or a layout JSON flagged by Utils.isNullString, yields null, which
            // update treats as nothing to write.
            return null;
        }
        ContentValues cv = null;
        // json为空，返回null
        if (!Utils.isNullString(obj.getLayoutJson())) {
            try {
                // If this parse throws JsonSyntaxException, cv is still null, so the method
                // returns null and no partial row is stored.
                LayoutJsonDTO dto = GsonHelper.fromJson(obj.getLayoutJson(), LayoutJsonDTO.class);
                cv = new ContentValues();
                // A missing id is stored as 0, so getLayoutGroupById finds such a row only when
                // asked for id 0.
                cv.put(KEY_LAYOUT_ID, obj.getId() == null ? 0 : obj.getId());
                cv.put(KEY_CACHE_KEY, cacheKey);
                cv.put(KEY_VERSION_CODE, obj.getVersionCode());
                cv.put(KEY_BG_COLOR, obj.getBgColor());

                // When the parse gives null, cv has no display name or groups entries. An insert
                // leaves those columns NULL, while an update keeps the earlier display name and
                // groups for the key.
                if (dto != null) {
                    cv.put(KEY_DISPLAY_NAME, dto.getDisplayName() == null ? "" : dto.getDisplayName());
                    // A null groups list is stored as an empty string, which build later turns
                    // into an empty list.
                    cv.put(KEY_GROUPS_JSON, dto.getGroups() == null ? "" : GsonHelper.toJson(dto.getGroups()));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return cv;
    }

    /**
     * 更新本地缓存，传入空对象时删除该key的缓存
     * @param cacheKey 缓存key
     * @param obj 要存储的json对象
     * @return true - 更新、插入或删除成功 false - 未执行操作
     */
    public synchronized static boolean update(Context context, String cacheKey, LaunchPadLayoutDTO obj) {
        // A null context, or a key flagged by Utils.isNullString, returns false without touching
        // the table.
        if(context == null || Utils.isNullString(cacheKey)) {
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(cacheKey);

        // Passing null removes every row for the key and reports true regardless of how many rows
        // were deleted.
        if (obj == null) {
            contentResolver.delete(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, selection, null);
            return true;
        }
        ContentValues values = deConstruct(cacheKey, obj);

        if (values == null) {
            return false;
        }

        Cursor cursor = null;
        boolean result = false;
        try {
            // Sorting by version descending puts the highest cached version first, and that is the
            // one the incoming version is compared against.
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, null, KEY_VERSION_CODE + " DESC");
            if ( cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                long version = cursor.getLong(_VERSION_CODE);
                // Only a strictly newer version is written. With version 5 cached, an incoming 6
                // overwrites every row for the key and returns true if any row changed. An
                // incoming 5 or 4 leaves the cache as it is and returns false.
                if (obj.getVersionCode() > version){
                    int update = contentResolver.update(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, values, selection, null);
                    result = update > 0;
                }
            } else {
                // No row exists for the key yet, so the layout is inserted whatever its version
                // and counted as success.
                contentResolver.insert(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, values);
                result = true;
            }
        } finally {
            Utils.close(cursor);
        }
        return result;
    }

    /**
     * 获取数据库缓存的cardGroup集合
     * @param context 上下文
     * @param id 布局id
     * @return 一个dto集合
     */
    public static List<ItemGroupDTO> getLayoutGroupById(Context context, Long id) {
        List<ItemGroupDTO> response = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        if (id != null) {
            // A null id skips the query and returns the empty list. Because id is a Long, it is
            // concatenated straight into the selection without quoting.
            String selection = KEY_LAYOUT_ID + " = " + id;
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, null, KEY_VERSION_CODE + " DESC");
                // Several keys can cache the same layout id; the descending sort makes the highest
                // version among them the one that is read.
                if ( cursor != null && cursor.moveToNext() ) {
                    response = build(cursor);
                }
            } finally {
                Utils.close(cursor);
            }
        }

        ELog.d(TAG, response == null ? "launchpad layout<" + id + "> groups empty!!!" : response.toString());
        return response;
    }

    /**
     * 获取数据库缓存的cardGroup集合
     * @param context 上下文
     * @param cacheKey key
     * @return 一个dto集合
     */
    public static List<ItemGroupDTO> getLayoutGroup(Context context, String cacheKey) {
        List<ItemGroupDTO> response = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        if (!Utils.isNullString(cacheKey)) {
            String selection = KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(cacheKey);
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, null, KEY_VERSION_CODE + " DESC");
                if ( cursor != null && cursor.moveToNext() ) {
                    response = build(cursor);
                }
            } finally {
                Utils.close(cursor);
            }
        }

        return response;
    }


    /**
     * 获取布局的layout id
     * @param context 上下文
     */
    public static Long getLayoutId(Context context, String cacheKey) {
        Long id = null;
        ContentResolver contentResolver = context.getContentResolver();
        if (!Utils.isNullString(cacheKey)) {
            String selection = KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(cacheKey);
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, null, KEY_VERSION_CODE + " DESC");
                if ( cursor != null && cursor.moveToNext() ) {
                    // Stays null for an empty key or when no row matches; otherwise it is the
                    // layout id of the newest version.
                    id = cursor.getLong(_LAYOUT_ID);
                }
            } finally {
                Utils.close(cursor);
            }
        }
        return id;
    }

    /**
     * 获取布局背景颜色
     */
    public static String getLayoutBackgroundColor(Context context, String cacheKey) {
        String bgColor = null;
        ContentResolver contentResolver = context.getContentResolver();
        if (!Utils.isNullString(cacheKey)) {
            String selection = KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(cacheKey);
            Cursor cursor = null;
            try {
                // Projects only bg_color, so the value sits at index 0 rather than at _BG_COLOR.
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, new String[]{KEY_BG_COLOR}, selection, null, KEY_VERSION_CODE + " DESC");
                if ( cursor != null && cursor.moveToNext() ) {
                    bgColor = cursor.getString(0);
                }
            } finally {
                Utils.close(cursor);
            }
        }
        return bgColor;
    }

    /**
     * 检查对应的布局是否被缓存，true：未被缓存 false：已缓存
     */
    public static boolean isLayoutEmpty(Context context, Long id) {
        boolean isEmpty = true;
        ContentResolver contentResolver = context.getContentResolver();
        if (id != null) {
            String selection = KEY_LAYOUT_ID + " = " + id;
            Cursor cursor = null;
            try {
                // COUNT(*) yields a single aggregate row, so the ordering clause does not change
                // the result. The method returns true, meaning not cached, for a null id or a zero
                // count.
                cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, new String[]{"COUNT(*)"}, selection, null, KEY_VERSION_CODE + " DESC");
                if ( cursor != null && cursor.moveToFirst() ) {
                    isEmpty = cursor.getInt(0) == 0;
                }
            } finally {
                Utils.close(cursor);
            }
        }
        return isEmpty;
    }

    public static Long getLaunchPadLayoutVersion(Context context, String cacheKey) {
        // Only null is rejected here. An empty key still runs the query and, with no match,
        // returns null.
        if (cacheKey == null) {
            return null;
        }
        Long versionCode = null;
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(cacheKey);
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, null, KEY_VERSION_CODE + " DESC");
            if ( cursor != null && cursor.moveToNext() ) {
                // Taken from the first row of the descending sort, which is the highest cached
                // version for the key.
                versionCode = cursor.getLong(_VERSION_CODE);
            }
        } finally {
            Utils.close(cursor);
        }
        ELog.d(TAG, versionCode == null ? "launch pad version empty !!!" : "launch pad version: " + versionCode);

        return versionCode;
    }

    /**
     * 获取缓存中最新版本的显示名称
     */
    public static String getLaunchPadLayoutDisplayName(Context context, String cacheKey){
        // Defaults to "" when no row matches. A null cacheKey becomes the text 'null' in the
        // selection through String.valueOf.
        String name = "";
        ContentResolver contentResolver = context.getContentResolver();
        String selection = KEY_CACHE_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(cacheKey));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_STANDARD_LAUNCHPAD_LAYOUT, PROJECTION, selection, null, KEY_VERSION_CODE + " DESC");
            if (cursor != null && cursor.moveToNext()){
                // This can be null if the newest row was inserted without a parsed layout;
                // TextUtils.isEmpty in the log line below accepts null.
                name = cursor.getString(_DISPLAY_NAME);
            }
        }finally {
            Utils.close(cursor);
        }
        ELog.d(TAG, TextUtils.isEmpty(name) ? "launch pad displayName empty !!!" : "launch pad displayName: " + name);
        return name;
    }
}
