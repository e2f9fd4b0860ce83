/*
 * Caches enterprise notices (MyEnterpriseNoticeDTO) per api key, storing each notice's fields as
 * columns plus the full DTO as JSON. Reads decode the _json column. Single notices are upserted by
 * id and api key, incrementUpdate bulk-inserts a batch, and updateAll either clears the api key's
 * rows or hands a full list to the provider's "function_cache" call. The readFlag column drives
 * queryUnReadCount, which counts rows whose flag is 0. Public methods are static synchronized,
 * which serializes them on this class's lock.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.notice.MyEnterpriseNoticeDTO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class OAEnterpriseNoticeCache {

    private static final String TAG = "OAAssociatesCache";

    public static final String TABLE_NAME = "table_oa_enterprise_notice";

    /**
     * Rows are scoped by api_key. The pair (id, api_key) is what update and query match on, and
     * createTime holds the millisecond value written by toContentValues.
     */
    public static final String SQL_CRATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (_id integer primary key autoincrement, api_key text, id bigint, title text, summary text, content text," +
            " createTime bitint, publisher text, secretFlag integer, status integer, readFlag integer, _json text" +
            ", " + "login_account" + " bigint" +
            ", " + "table_version" + " integer" +
            "); ";

    public static final String _ID = "_id";
    public static final String KEY_API_KEY = "api_key";
    public static final String KEY_JSON = "_json";

    public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SUMMARY = "summary";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_CREATE_TIME = "createTime";
    public static final String KEY_PUBLISHER = "publisher";
    public static final String KEY_SECRET_FLAG = "secretFlag";
    public static final String KEY_STATUS = "status";
    public static final String KEY_READ_FLAG = "readFlag";

    /**
     * _json is included because build and query decode the notice from it. The other columns are
     * fetched but not read back here.
     */
    private static final String[] PROJECTION = {
            KEY_API_KEY,
            KEY_ID,
            KEY_TITLE,
            KEY_SUMMARY,
            KEY_CONTENT,
            KEY_CREATE_TIME,
            KEY_PUBLISHER,
            KEY_SECRET_FLAG,
            KEY_STATUS,
            KEY_READ_FLAG,
            KEY_JSON,
    };

    public static final Uri URI = CacheProvider.CacheUri.OA_ENTERPRISE_NOTICE_CACHE;

    /**
     * Public, so callers outside this class can build rows in the same shape. createTime is stored
     * as getTime() milliseconds, and a null time stays SQL NULL.
     */
    public static ContentValues toContentValues(MyEnterpriseNoticeDTO strategy, @NotNull String apiKey) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_API_KEY, apiKey);
        cv.put(KEY_ID, strategy.getId());
        cv.put(KEY_TITLE, strategy.getTitle());
        cv.put(KEY_SUMMARY, strategy.getSummary());
        cv.put(KEY_CONTENT, strategy.getContent());
        cv.put(KEY_CREATE_TIME, strategy.getCreateTime() == null ? null : strategy.getCreateTime().getTime());
        cv.put(KEY_PUBLISHER, strategy.getPublisher());
        cv.put(KEY_SECRET_FLAG, strategy.getSecretFlag());
        cv.put(KEY_STATUS, strategy.getStatus());
        // A missing read flag is stored as 1, so such a notice never counts as unread. For
        // example, readFlag null is stored as 1, and queryUnReadCount's readFlag = '0' filter
        // skips it.
        Byte readFlag = strategy.getReadFlag() == null ? (byte)1 : strategy.getReadFlag();
        cv.put(KEY_READ_FLAG, readFlag);
        // _json keeps the whole DTO, including fields that have no column of their own.
        String json = GsonHelper.toJson(strategy);
        cv.put(KEY_JSON, json);
        return cv;
    }

    /**
     * The cursor must already be positioned on a row. Returns null when the _json value is null or
     * empty, and queryAll drops such rows.
     */
    public static MyEnterpriseNoticeDTO build(Cursor cursor) {
        int index = cursor.getColumnIndex(KEY_JSON);
        String json = cursor.getString(index);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = GsonHelper.newGson();
            return gson.fromJson(json, MyEnterpriseNoticeDTO.class);
        } else {
            return null;
        }
    }

    /**
     * Matches on id alone, so rows with that id are removed under every api key. Returns the
     * provider's deleted-row count.
     */
    public static synchronized int delete(Context context, long id) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ID + " = '" + id + "'";
        return resolver.delete(URI, where, null);
    }

    /**
     * Upserts one notice within an api key. A null id becomes 0 and is still used in the match,
     * because no range check follows. For id 7 and key k the clause is id = '7' AND api_key = 'k'.
     * If a row matches, it is updated; otherwise a row is inserted.
     */
    public static synchronized void update(Context context, MyEnterpriseNoticeDTO strategy, @NotNull String apiKey) {
        if (strategy == null) {
            return;
        }
        Long id = strategy.getId() == null ? 0 : strategy.getId();
        ContentResolver resolver = context.getContentResolver();
        ContentValues cv = toContentValues(strategy, apiKey);
        String where = KEY_ID + " = '" + id + "'" + " AND " + KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            if (cursor != null && cursor.moveToNext()) {
                resolver.update(URI, cv, where, null);
            } else {
                resolver.insert(URI, cv);
            }
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Returns null for a null id without touching the resolver. Otherwise it decodes only the
     * first matching row, and returns null when there is none.
     */
    public static synchronized MyEnterpriseNoticeDTO query(Context context, Long id, String apiKey) {
        MyEnterpriseNoticeDTO strategy = null;
        if (id == null) {
            return strategy;
        }
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ID + " = '" + id + "'" + " AND " + KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex(KEY_JSON);
                String json = cursor.getString(index);
                strategy = GsonHelper.fromJson(json, MyEnterpriseNoticeDTO.class);
            }
        } finally {
            Utils.close(cursor);
        }
        return strategy;
    }

    /**
     * Counts notices of this api key whose readFlag is 0 by taking the cursor's row count. Returns
     * 0 when the provider returns no cursor.
     */
    public static synchronized long queryUnReadCount(Context context, String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        long count = 0;
        String where = KEY_API_KEY + " = '" + apiKey + "'" + " AND " + KEY_READ_FLAG + " = '0'";
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } finally {
            Utils.close(cursor);
        }
        return count;
    }

    /**
     * Returns every decodable notice of the api key in the provider's row order. Rows whose _json
     * is empty are skipped, and the result is an empty list when nothing matches.
     */
    public static synchronized List<MyEnterpriseNoticeDTO> queryAll(@NotNull Context context, @NotNull String apiKey) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_API_KEY + " = '" + apiKey + "'";
        Cursor cursor = null;
        List<MyEnterpriseNoticeDTO> results = new ArrayList<MyEnterpriseNoticeDTO>();
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            while (cursor != null && cursor.moveToNext()) {
                MyEnterpriseNoticeDTO strategy = build(cursor);
                if (strategy != null) {
                    results.add(strategy);
                }
            }
        } finally {
            Utils.close(cursor);
        }
        return results;
    }

    /**
     * Does nothing for a null or empty list. Otherwise every notice becomes a row tagged with
     * apiKey and goes to bulkInsert in a single call, without the existing-row lookup that update
     * performs.
     */
    public synchronized static void incrementUpdate(Context context, String apiKey, List<MyEnterpriseNoticeDTO> noticeDTOs) {
        if (noticeDTOs == null || noticeDTOs.size() == 0) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] contentValues = new ContentValues[noticeDTOs.size()];
        for (int i = 0; i < noticeDTOs.size(); i++) {
            MyEnterpriseNoticeDTO associatesDTO = noticeDTOs.get(i);
            contentValues[i] = toContentValues(associatesDTO, apiKey);
        }

        resolver.bulkInsert(URI, contentValues);
    }

    /**
     * A null or empty list deletes all notices of the api key directly and skips the provider
     * call. Otherwise the rows and the api-key where clause are bundled by CacheUtil.toBundle for
     * the provider's "function_cache" method.
     */
    public synchronized static void updateAll(Context context, String apiKey, List<MyEnterpriseNoticeDTO> noticeDTOs) {
        ContentResolver resolver = context.getContentResolver();
        if (noticeDTOs == null || noticeDTOs.size() == 0) {
            String where = KEY_API_KEY + " = '" + apiKey + "'";
            resolver.delete(URI, where, null);
            return;
        }
        ContentValues[] contentValues = new ContentValues[noticeDTOs.size()];
        for (int i = 0; i < noticeDTOs.size(); i++) {
            MyEnterpriseNoticeDTO associatesDTO = noticeDTOs.get(i);
            contentValues[i] = toContentValues(associatesDTO, apiKey);
        }

        String where = KEY_API_KEY + " = '" + apiKey + "'";
        Bundle bundle = CacheUtil.toBundle(URI, where, null, contentValues);
        resolver.call(URI, "function_cache", null, bundle);
    }

}
