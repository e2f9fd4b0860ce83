/*
 * Stores door-access log items in a content-provider table and reads them back. deConstruct turns
 * an item into column values for insert, build turns the current cursor row back into an item,
 * query walks all rows under a fixed projection, and deleteAll empties the table. SQL_CREATE_TABLE
 * gives the schema for the provider to create. The column names, PROJECTION and the index
 * constants must stay aligned, because build reads each value by its position.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.aclink.AclinkLogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:    日志缓存
 */
public class AclinklogCache {


    public static final String TABLE_NAME = "table_aclink_log";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_DOOR_ID = "door_id";
    public static final String KEY_KEY_ID = "key_id";

    public static final String KEY_AUTH_ID = "auth_id";
    public static final String KEY_NAMESPACE_ID = "namespace_id";
    public static final String KEY_LOG_TIME = "log_time";
    public static final String KEY_EVENT_TYPE = "event_type";

    public static final String KEY_REMARK = "remark";

    private static final String TAG = "AclinklogCache";


    /**
     * _id is an autoincrement row key. login_account and table_version are part of the schema, but
     * insert does not write them and query does not read them.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME +" ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_USER_ID + " bigint, "
            + KEY_DOOR_ID + " bigint, "
            + KEY_KEY_ID + " bigint, "
            + KEY_AUTH_ID + " bigint, "
            + KEY_NAMESPACE_ID + " integer, "
            + KEY_LOG_TIME + " bigint, "
            + KEY_EVENT_TYPE + " bigint, "
            + KEY_REMARK + " text, "
            + "login_account" + " bigint, "
            + "table_version" + " integer"
            + ");";

    /**
     * The order here fixes each column's position in the returned cursor, and the
     * _MAIN_ID.._REMARK constants index into it; reordering one list means reordering the other.
     */
    private static final String[] PROJECTION = {
            AclinklogCache.KEY_MAIN_ID,
            AclinklogCache.KEY_USER_ID,
            AclinklogCache.KEY_DOOR_ID,
            AclinklogCache.KEY_KEY_ID,

            AclinklogCache.KEY_AUTH_ID,
            AclinklogCache.KEY_NAMESPACE_ID,
            AclinklogCache.KEY_LOG_TIME,
            AclinklogCache.KEY_EVENT_TYPE,

            AclinklogCache.KEY_REMARK
    };

    /**
     * Positions 0 to 8 of PROJECTION; build reads 1 to 8 and never reads the row id at 0.
     */
    private static final int _MAIN_ID = 0;
    private static final int _USER_ID = 1;
    private static final int _DOOR_ID = 2;
    private static final int _KEY_ID = 3;

    private static final int _AUTH_ID = 4;
    private static final int _NAMESPACE_ID = 5;
    private static final int _LOG_TIME = 6;
    private static final int _EVENT_TYPE = 7;

    private static final int _REMARK = 8;


    /**
     * Reads the row the cursor points at, so the caller must have moved it there first, as query
     * does with moveToNext. The item gets no row id, so it can't be matched back to a single row.
     */
    public static AclinkLogItem build(Cursor cursor) {
        if (cursor == null) {
            return null;
        }

        AclinkLogItem item = new AclinkLogItem();
        item.setUserId(cursor.getLong(_USER_ID));
        item.setDoorId(cursor.getLong(_DOOR_ID));
        item.setKeyId(cursor.getLong(_KEY_ID));
        item.setAuthId(cursor.getLong(_AUTH_ID));

        item.setNamespaceId(cursor.getInt(_NAMESPACE_ID));
        item.setLogTime(cursor.getLong(_LOG_TIME));
        item.setEventType(cursor.getLong(_EVENT_TYPE));

        item.setRemark(cursor.getString(_REMARK));

        return item;
    }


    /**
     * Fills every column except _id, which the table assigns. Returns null only for a null item.
     */
    private static ContentValues deConstruct(AclinkLogItem item) {
        if (item == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, item.getUserId());
        values.put(KEY_DOOR_ID, item.getDoorId());
        values.put(KEY_KEY_ID, item.getKeyId());

        values.put(KEY_AUTH_ID, item.getAuthId());
        values.put(KEY_NAMESPACE_ID, item.getNamespaceId());
        values.put(KEY_LOG_TIME, item.getLogTime());
        values.put(KEY_EVENT_TYPE, item.getEventType());

        values.put(KEY_REMARK, item.getRemark());

        return values;
    }

    /**
     * Synchronized on the class, so inserts from parallel background tasks in this process run one
     * at a time. Returns true once the provider's insert has been called; the returned row Uri is
     * not examined.
     */
    public static synchronized boolean insert(Context context, AclinkLogItem item) {
        if (context == null || item == null) {
            return false;
        }

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = deConstruct(item);
        boolean insertDone = false;
        if (values != null){
            //插入
            resolver.insert(CacheProvider.CacheUri.ACLINK_LOG_CACHE, values);
            insertDone = true;
        }
        return insertDone;
    }


    /**
     * Returns every cached row in the provider's order, or an empty list when the provider gives
     * no cursor. The finally block closes the cursor even if build throws.
     */
    public static List<AclinkLogItem> query(Context context) {
        List<AclinkLogItem> items = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();

        Cursor c = null;

        try {
            // Null selection, arguments and sort select all rows in the provider's default order.
            c = resolver.query(CacheProvider.CacheUri.ACLINK_LOG_CACHE, PROJECTION, null, null, null);
            if (c != null) {

                AclinkLogItem item = null;
                while (c.moveToNext()) {
                    item = build(c);
                    if (item != null) {
                        items.add(item);
                    }
                }
            }

        } finally {
            Utils.close(c);
        }
        return items;
    }


    /**
     * Removes every row in the table; SyncLogHelper calls it after a batch upload of cached items
     * completes.
     */
    public static void deleteAll(Context context){
        ContentResolver resolver = context.getContentResolver();
        resolver.delete(CacheProvider.CacheUri.ACLINK_LOG_CACHE, null, null);

    }


}
