/*
 * Looks up one cached group by its id and decodes the stored JSON into a GroupDTO. The schema and
 * projection are declared here, and only this single read is done by the class.
 */
package com.taltevo.android.cache;

import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupDTO;

/**
 * Caches groups (clubs, group chats) as JSON, with the group id as a column for lookups.
 */
public class GroupCacheSupport {

    public static final String TABLE_NAME = "table_neighbor_group";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_JSON = "json";
    /**
     * Column index of KEY_JSON in PROJECTION, after _id at 0 and group_id at 1.
     */
    private static final int _JSON = 2;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_GROUP_ID,
            KEY_JSON
    };
    /**
     * group_id is bigint so it holds the full range of the Long group ids.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_GROUP_ID + " bigint, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Null when the group is not cached.
     */
    public static GroupDTO getByGroupId(Context context, Long groupId) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONTENT_NGROUP, PROJECTION,
                    KEY_GROUP_ID + " = ?", new String[]{String.valueOf(groupId)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return GsonHelper.fromJson(cursor.getString(_JSON), GroupDTO.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }
}
