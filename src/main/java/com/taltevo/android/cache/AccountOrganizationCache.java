/*
 * Caches the logged-in user's organizations in table_account_organization behind CacheProvider,
 * with rows tagged by api key. Each row keeps the whole OrganizationDTO as JSON plus a few of its
 * fields as columns for filtering; reads rebuild objects from the JSON alone through
 * buildOrganization. updateAll replaces a key's rows in one provider call, and updateItem rewrites
 * one organization under every key holding it. getAll and getAllActive read a key's rows. Writes
 * hold the class lock; reads take none.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 当前登录用户的机构缓存
 */
public class AccountOrganizationCache {
    @SuppressWarnings("unused")
    private static final String TAG = AccountOrganizationCache.class.getSimpleName();
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_API_KEY = "_api_key";
    public static final String KEY_ORGANIZATION_ID = "_organization_id";
    public static final String KEY_ORGANIZATION_NAME = "_organization_name";
    public static final String KEY_PARENT_ID = "_parent_id";
    public static final String KEY_PARENT_NAME = "_parent_name";
    public static final String KEY_ORGANIZATION_TYPE = "_organization_type";
    public static final String KEY_MEMBER_STATUS = "_member_status";
    public static final String KEY_STATUS = "_status";
    public static final String KEY_JSON = "_json";
    public static final String TABLE_NAME = "table_account_organization";
    /**
     * Content URI for this table; every query, delete and call below goes through the provider at
     * this address.
     */
    private static final Uri URI = CacheProvider.CacheUri.ACCOUNT_ORGANIZATION_CACHE;
    /**
     * Column positions in PROJECTION; they hold only for cursors queried with PROJECTION, in that
     * order.
     */
    private static final int _MAIN_ID = 0;
    private static final int _API_KEY = 1;
    private static final int _ORGANIZATION_ID = 2;
    private static final int _ORGANIZATION_NAME = 3;
    private static final int _PARENT_ID = 4;
    private static final int _PARENT_NAME = 5;
    private static final int _ORGANIZATION_TYPE = 6;
    private static final int _MEMBER_STATUS = 7;
    private static final int _STATUS = 8;
    private static final int _JSON = 9;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_API_KEY,
            KEY_ORGANIZATION_ID,
            KEY_ORGANIZATION_NAME,
            KEY_PARENT_ID,
            KEY_PARENT_NAME,
            KEY_ORGANIZATION_TYPE,
            KEY_MEMBER_STATUS,
            KEY_STATUS,
            KEY_JSON
    };
    /**
     * login_account and table_version exist in the table but are neither written nor read in this
     * class.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + "("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_API_KEY + " text, "
            + KEY_ORGANIZATION_ID + " bigint, "
            + KEY_ORGANIZATION_NAME + " text, "
            + KEY_PARENT_ID + " bigint, "
            + KEY_PARENT_NAME + " text, "
            + KEY_ORGANIZATION_TYPE + " text, "
            + KEY_MEMBER_STATUS + " bigint, "
            + KEY_STATUS + " bigint, "
            + KEY_JSON + " text, "
            + "login_account bigint, "
            + "table_version integer"
            + "); ";

    private static ContentValues toContentValues(OrganizationDTO item, String apiKey) {
        ContentValues values = new ContentValues();
        values.put(KEY_API_KEY, apiKey);
        // A null id or parent id is stored as 0, so 0 in those columns stands for a missing id.
        values.put(KEY_ORGANIZATION_ID, item.getId() == null ? 0 : item.getId());
        values.put(KEY_ORGANIZATION_NAME, item.getName());
        values.put(KEY_PARENT_ID, item.getParentId() != null ? item.getParentId() : 0);
        values.put(KEY_PARENT_NAME, item.getParentName());
        values.put(KEY_ORGANIZATION_TYPE, item.getOrganizationType());
        values.put(KEY_MEMBER_STATUS, item.getMemberStatus());
        values.put(KEY_STATUS, item.getStatus());
        // The full DTO is kept as JSON and is the only column buildOrganization reads back, so the
        // other columns serve selection only.
        values.put(KEY_JSON, GsonHelper.toJson(item));
        return values;
    }
    public static OrganizationDTO buildOrganization(Cursor cursor) {
        if(cursor == null){
           return null;
        }else{
            // Reads column 9, so the cursor must be positioned on a row and carry the JSON at that
            // index, as PROJECTION gives.
            return GsonHelper.fromJson(cursor.getString(_JSON), OrganizationDTO.class);
        }
    }

    /**
     * 保存机构
     */
    public static void updateAll(Context context, String apiKey, List<OrganizationDTO> items){
        // Locks the class object, the same monitor the static synchronized updateItem uses, so the
        // two writers never run at once.
        synchronized (AccountOrganizationCache.class){
            ContentResolver resolver = context.getContentResolver();
            // A null or empty list deletes every row for the key rather than leaving old
            // organizations behind.
            if(items == null || items.size() == 0){
                String where = KEY_API_KEY + " = '" + apiKey + "'";
                resolver.delete(URI, where, null);
            }else{
                // 构建新的列表缓存数据
                ContentValues[] contentValues = new ContentValues[items.size()];
                for (int i = 0; i < items.size(); i++) {
                    contentValues[i] = toContentValues(items.get(i), apiKey);
                }
                String selection = "_api_key = '" + apiKey + "'";
                Bundle bundle = CacheUtil.toBundle(URI, selection, null, contentValues);
                // The new rows and the selection for this key go in one Bundle, built by
                // CacheUtil.toBundle, to the provider's "function_cache" method.
                resolver.call(URI, "function_cache", null, bundle);
            }
        }
    }

    /**
     * 更新所有缓存中的该机构
     */
    public static synchronized void updateItem(Context context, OrganizationDTO item) {
        if(item != null && item.getId() != null){
            ContentResolver resolver = context.getContentResolver();
            String where = KEY_ORGANIZATION_ID + " = " + item.getId();
            Cursor cursor = null;
            try {
                // Finds every api key under which this organization id is cached.
                cursor = resolver.query(URI, new String[]{KEY_API_KEY}, where, null, null);
                if(cursor != null){
                    while (cursor.moveToNext()) {
                        // Each row is rewritten with its own api key, so organization 42 cached
                        // under keys A and B gets two updates, each keeping its key.
                        ContentValues contentValues = toContentValues(item, cursor.getString(0));
                        String whereClause = KEY_ORGANIZATION_ID + " = " + item.getId() + " AND " + KEY_API_KEY
                                + " = '" + cursor.getString(0) + "'";
                        resolver.update(URI, contentValues, whereClause, null);
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when the query or an update throws.
                Utils.close(cursor);
            }
        }
    }

    /**
     * 获取所有机构列表
     */
    public static List<OrganizationDTO> getAll(Context context, String apiKey){
        List<OrganizationDTO> items = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String selection = KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, selection, null, null);
            if(cursor != null){
                while (cursor.moveToNext()) {
                    items.add(buildOrganization(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return items;
    }

    /**
     * 获取已成功加入的机构列表
     */
    public static List<OrganizationDTO> getAllActive(Context context, String apiKey){
        List<OrganizationDTO> items = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Same as getAll, narrowed to rows whose member status equals the code of
        // GroupMemberStatus.ACTIVE.
        String selection = KEY_API_KEY + " = '" + apiKey + "'" +
                " AND "+ KEY_MEMBER_STATUS + " = '" + GroupMemberStatus.ACTIVE.getCode() +"'";
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, selection, null, null);
            if(cursor != null){
                while (cursor.moveToNext()) {
                    items.add(buildOrganization(cursor));
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return items;
    }
}
