/*
 * Caches ActivityDTO objects in table_activity behind CacheProvider. Each row stores the api key,
 * the full DTO as JSON, and its activity and post ids for lookups. deContruct turns a DTO into row
 * values, and build reads one back from the JSON column. updateAll replaces a key's rows in one
 * provider call, incrementUpdate appends rows, updateItem rewrites an activity under each key that
 * holds it, and the delete methods remove rows by key and id. Every writer except deleteByApiKey
 * holds the class lock; the lookups take none.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

import java.util.List;

public class ActivityCache {

    @SuppressWarnings("unused")
    private static final String TAG = ActivityCache.class.getSimpleName();
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "json";
    public static final String KEY_ACTIVITY_ID = "activity_id";
    public static final String KEY_POST_ID = "post_id";
    public static final String TABLE_NAME = "table_activity";
    /**
     * Column positions within PROJECTION; build and the lookups read _JSON (2), which is correct
     * only for cursors queried with PROJECTION.
     */
    private static final int _API_KEY = 1;
    private static final int _JSON = 2;
    private static final int _ACTIVITY_ID = 3;
    private static final int _POST_ID = 4;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_JSON,
            KEY_ACTIVITY_ID,
            KEY_POST_ID
    };
    /**
     * login_account and table_version are never written or read here.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_JSON + " text, "
            + KEY_ACTIVITY_ID + " bigint, "
            + KEY_POST_ID + " bigint, "
            + "login_account bigint, "
            + "table_version integer);";

    public static ActivityDTO build(Cursor cursor){
        ActivityDTO post = null;
        if(cursor == null){
            return null;
        }else{
            // Only the JSON column is read back, and the cursor must already sit on a row.
            post = GsonHelper.fromJson(cursor.getString(_JSON), ActivityDTO.class);
        }
        return post;
    }

    /**
     * item must be non-null; it is serialized whole, and its activity and post ids are copied into
     * their own columns for the lookups below.
     */
    public static ContentValues deContruct(String apiKey, ActivityDTO item){
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_API_KEY, apiKey);
        contentValues.put(KEY_JSON, GsonHelper.toJson(item));
        contentValues.put(KEY_ACTIVITY_ID, item.getActivityId());
        contentValues.put(KEY_POST_ID, item.getPostId());
        return contentValues;
    }

    /**
     * 存储所有的活动信息
     */
    public static void updateAll(Context context, String apiKey, List<ActivityDTO> items) {
        // Locks ActivityCache.class, the monitor the static synchronized methods share, so these
        // writers run one at a time.
        synchronized (ActivityCache.class){
            ContentResolver resolver = context.getContentResolver();
            String where = KEY_API_KEY + " = '" + apiKey + "'";
            // A null or empty list clears the key's rows; otherwise the same where clause goes
            // with the new rows to the provider's "function_cache" call.
            if(items == null ||  items.size() == 0){
                resolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
            }else{
                // 获取 ContentValues
                ContentValues[] contentValues = new ContentValues[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    contentValues[i] = deContruct(apiKey,items.get(i));
                }
                Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.ACTIVITY, where, null, contentValues);
                resolver.call(CacheProvider.CacheUri.ACTIVITY, "function_cache", null, bundle);
            }
        }
    }
    /**
     * 获取activity
     * @param activityId activityId
     */
    public static ActivityDTO getByActivityId(Context context, Long activityId){
        if(context == null || activityId == null){
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // No api key filter applies: the first row with this activity id is returned, whichever
        // key cached it.
        String selection = KEY_ACTIVITY_ID + " = " + activityId;
        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.ACTIVITY, PROJECTION, selection, null, null);
            if(cursor != null && cursor.moveToFirst()){
                return GsonHelper.fromJson(cursor.getString(_JSON),ActivityDTO.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    /**
     * 获取post
     * @param postId postId
     */
    public static ActivityDTO getByPostId(Context context, Long postId){
        if(context == null || postId == null){
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        // Same as getByActivityId, matching on the post id column.
        String selection = KEY_POST_ID+ " = " + postId;
        Cursor cursor = null;
        try {
            cursor = resolver.query(CacheProvider.CacheUri.ACTIVITY, PROJECTION, selection, null, null);
            if(cursor != null && cursor.moveToFirst()){
                return GsonHelper.fromJson(cursor.getString(_JSON),ActivityDTO.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return null;
    }

    public static synchronized void incrementUpdate(Context context, String apiKey, List<ActivityDTO> items) {
        if(items == null || items.size() == 0){
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues[] contentValues = new ContentValues[items.size()];
        for (int i = 0; i < items.size(); i++) {
            contentValues[i] = deContruct(apiKey,items.get(i));
        }
        // bulkInsert only appends, and rows cached earlier for the same activity stay in place.
        contentResolver.bulkInsert(CacheProvider.CacheUri.ACTIVITY, contentValues);
    }

    public static void  deleteByApiKey(Context context, String apiKey, ActivityDTO item){
        if(Utils.isNullString(apiKey) || item == null){
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        // Removes only the given activity's rows for this key; rows cached under other keys
        // remain.
        String where = KEY_API_KEY + " = '" + apiKey + "'" + " AND " + KEY_ACTIVITY_ID + " = " + item.getActivityId();
        resolver.delete(CacheProvider.CacheUri.ACTIVITY, where, null);
    }

    public static synchronized void updateItem(Context context, ActivityDTO item) {
        if(item != null){
            ContentResolver resolver = context.getContentResolver();
            String where = KEY_ACTIVITY_ID + " = " + item.getActivityId() ;
            Cursor cursor = null;
            try {
                // Collects every api key that caches this activity so each row is rewritten with
                // its own key; an activity under keys A and B gets two updates.
                cursor = resolver.query(CacheProvider.CacheUri.ACTIVITY, new String[]{KEY_API_KEY}, where, null, null);
                if(cursor != null){
                    while (cursor.moveToNext()) {
                        ContentValues contentValues = deContruct(cursor.getString(0), item);
                        String whereClause = KEY_ACTIVITY_ID + " = " +item.getActivityId()+
                                " AND " + KEY_API_KEY + " = '" +cursor.getString(0) + "'";
                        resolver.update(CacheProvider.CacheUri.ACTIVITY, contentValues, whereClause, null);
                    }
                }
            } finally {
                Utils.close(cursor);
            }
        }
    }

    public static synchronized void deleteItemByActivityId(Context context, long postId) {
        // 0 is treated as no id and deletes nothing; any other value removes the rows whose
        // activity_id equals it, under every api key.
        if(postId == 0){
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String whereClause = KEY_ACTIVITY_ID + " = "+ postId;
        resolver.delete(CacheProvider.CacheUri.ACTIVITY, whereClause, null);
    }
}
