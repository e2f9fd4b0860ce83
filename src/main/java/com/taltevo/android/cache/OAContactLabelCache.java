/*
 * Keeps a local copy of LabelDTO records for each organization in a table reached through a
 * CacheProvider URI. Each label is written both as a full JSON string and as separate columns, and
 * reads rebuild DTOs from the _json column alone. Writes go through update, which looks for an
 * existing row and then updates or inserts it, or through updateAll, which packs every label into
 * one bundle for the provider's call method. All public methods are static and synchronized, so
 * within one process they run one at a time on this class's lock.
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
import com.taltevo.rest.neworganization.LabelDTO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class OAContactLabelCache {

    private static final String TAG = OAContactLabelCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_oa_contact_label";

    /**
     * _id is the SQLite row key. A label is identified by the pair (_organizationId, id), which
     * update, delete and query all match on. The schema puts no unique constraint on that pair.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (_id integer primary key autoincrement, _organizationId bigint, _json text, " +
            "id bigint, groupId bigint, name text, members text, keyIsMine int" +
            ", " + "login_account" + " bigint" +
            ", " + "table_version" + " integer" +
            "); ";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ORGANIZATION_ID = "_organizationId";
    public static final String KEY_JSON = "_json";

    public static final String KEY_ID = "id";
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_NAME = "name";

    public static final String KEY_MEMBER = "members";
    public static final String KEY_IS_MINE = "keyIsMine";//自定义属性 我所在的

    /**
     * Several columns are requested, but buildContact and buildContactList read only _json from
     * the cursor.
     */
    private static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ORGANIZATION_ID,
            KEY_JSON,
            KEY_ID, KEY_GROUP_ID,
            KEY_NAME,
            KEY_MEMBER,
            KEY_IS_MINE,
    };

    private static final Uri URI = CacheProvider.CacheUri.OA_CONTACT_LABEL_CACHE;

    /**
     * This overload stores keyIsMine as 0. updateAll uses it, so labels written in bulk always get
     * 0 in that column.
     */
    private static ContentValues toContentValues(@NotNull LabelDTO strategy, long organizationId) {
        return toContentValues(strategy, organizationId, 0);
    }

    /**
     * A null member list is replaced by an empty one, so the members column holds the Gson text
     * "[]" instead of "null". _json holds the whole DTO, while the members column holds the list
     * alone as a JSON array. Null id, groupId or name go in as SQL NULL.
     */
    private static ContentValues toContentValues(@NotNull LabelDTO strategy, long organizationId, int isMine) {
        Long id = strategy.getId();
        Long groupId = strategy.getGroupId();
        String name = strategy.getName();
        List<?> members = strategy.getMembers();
        if (members == null) {
            members = new ArrayList<>();
        }
        String json = GsonHelper.newGson().toJson(strategy);

        ContentValues cv = new ContentValues();
        cv.put(KEY_ORGANIZATION_ID, organizationId);
        cv.put(KEY_JSON, json);
        cv.put(KEY_ID, id);
        cv.put(KEY_GROUP_ID, groupId);
        cv.put(KEY_NAME, name);
        cv.put(KEY_MEMBER, GsonHelper.newGson().toJson(members));
        cv.put(KEY_IS_MINE, isMine);
        return cv;
    }

    /**
     * Walks every matching row and keeps the DTO decoded from the last one. For example, if two
     * rows match, the second is returned. Returns null when the cursor is null or empty.
     */
    private static LabelDTO buildContact(Cursor cursor) {
        LabelDTO contact = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
                contact = GsonHelper.fromJson(json, LabelDTO.class);
            }
        }
        return contact;
    }

    /**
     * Decodes one DTO per row, in cursor order. Returns an empty list, never null, when the cursor
     * is null or has no rows.
     */
    private static List<LabelDTO> buildContactList(Cursor cursor) {
        List<LabelDTO> results = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
                LabelDTO contact = GsonHelper.fromJson(json, LabelDTO.class);
                results.add(contact);
            }
        }
        return results;
    }

    /**
     * Same as the four-argument update with keyIsMine set to 0.
     */
    public synchronized static void update(Context context, LabelDTO strategy, long organizationId) {
        update(context, strategy, organizationId, 0);
    }

    /**
     * Upserts one label. It returns without writing when the DTO is null, when organizationId is 0
     * or less, or when the label id is null, 0 or less. For organization 12 and label 5 the match
     * is _organizationId = '12' AND id = '5'. If the lookup finds a row, every row matching that
     * clause is updated; otherwise a new row is inserted.
     */
    public synchronized static void update(Context context, LabelDTO strategy, long organizationId, int isMine) {
        if (strategy == null) {
            return;
        }
        // A null id becomes 0, so the range check below rejects it.
        Long id = strategy.getId() == null ? 0 : strategy.getId();
        if (organizationId <= 0 || id <= 0) {
            return;
        }
        ContentValues cv = toContentValues(strategy, organizationId, isMine);

        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'" + " AND " + KEY_ID + " = '" + id + "'";
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            // moveToNext is true only when the lookup returned at least one row, which picks
            // update over insert.
            if (cursor != null && cursor.moveToNext()) {
                resolver.update(URI, cv, where, null);
            } else {
                resolver.insert(URI, cv);
            }
        } finally {
            // Runs even when query returns null or the write throws, so the cursor is always
            // handed to Utils.close.
            Utils.close(cursor);
        }
    }

    /**
     * Returns the row count reported by the provider for labels matching both the organization and
     * the label id.
     */
    public synchronized static int delete(Context context, Long organizationId, Long id) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'" + " AND " + KEY_ID + " = '" + id + "'";
        return resolver.delete(URI, where, null);
    }

    /**
     * Removes every label of the organization. The deleted count from the provider is discarded.
     */
    public synchronized static void deleteAll(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'";
        resolver.delete(URI, where, null);
    }

    /**
     * Returns all labels of the organization in the provider's row order, or an empty list when
     * none match.
     */
    public synchronized static List<LabelDTO> queryAll(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildContactList(cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Returns the label decoded from the last matching row, or null when nothing matches.
     */
    public synchronized static LabelDTO query(Context context, Long organizationId, Long id) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'" + " AND " + KEY_ID + " = '" + id + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildContact(cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * A null or empty list only clears the organization's labels, and no provider call is made.
     * Otherwise each label becomes a row with keyIsMine 0. The rows, the organization where clause
     * and the URI are packed by CacheUtil.toBundle and passed to the provider's call method under
     * the name "function_cache", and the provider decides how they are applied.
     */
    public synchronized static void updateAll(Context context, Long organizationId, List<LabelDTO> noticeDTOs) {
        if (noticeDTOs == null || noticeDTOs.isEmpty()) {
            deleteAll(context, organizationId);
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] contentValues = new ContentValues[noticeDTOs.size()];
        for (int i = 0; i < noticeDTOs.size(); i++) {
            LabelDTO noticeDTO = noticeDTOs.get(i);
            contentValues[i] = toContentValues(noticeDTO, organizationId);
        }

        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'";
        Bundle bundle = CacheUtil.toBundle(URI, where, null, contentValues);
        resolver.call(URI, "function_cache", null, bundle);
    }


}
