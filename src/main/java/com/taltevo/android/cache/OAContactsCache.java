/*
 * Caches organization member details (OrganizationMemberDetailDTO) in a content-provider table,
 * keyed by top organization and detail id. Each member is stored as full JSON plus columns used
 * for filtering and search. update upserts one member, updateAll sends a whole list to the
 * provider's "function_cache" call, and the query methods decode only the _json column back into
 * DTOs. searchContactsDTO builds a LIKE selection over contactName and contactToken for loose name
 * lookup. Every public method is static synchronized, so calls into this class are serialized on
 * one lock.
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
import com.taltevo.rest.neworganization.OrganizationMemberDetailDTO;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

public class OAContactsCache {

    private static final String TAG = OAContactsCache.class.getSimpleName();

    public static final String TABLE_NAME = "table_oa_contact";

    /**
     * A member is identified by (_organizationId, detailId) in update, delete and query.
     * departmentId is the column queryChildrens filters on, and contactName and contactToken are
     * the columns searchContactsDTO matches against.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME
            + " (_id integer primary key autoincrement, _organizationId bigint, _json text, " +
            "detailId bigint, topOrganizationId bigint, topOrganizationName text, " +
            "targetType text, targetId int, contactName text, contactToken text, initial text, avatar text, " +
            "departmentName text, departmentId bigint, fullDepartmentName text" +
            ", " + "login_account" + " bigint" +
            ", " + "table_version" + " integer" +
            "); ";

    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_ORGANIZATION_ID = "_organizationId";
    public static final String KEY_JSON = "_json";

    public static final String KEY_DETAIL_ID = "detailId";
    public static final String KEY_TOP_ORGANIZATION_ID = "topOrganizationId";
    public static final String KEY_TOP_ORGANIZATION_NAME = "topOrganizationName";
    public static final String KEY_TARGET_ID = "targetId";
    public static final String KEY_TARGET_TYPE = "targetType";
    public static final String KEY_CONTACT_NAME = "contactName";
    public static final String KEY_CONTACT_TOKEN = "contactToken";
    public static final String KEY_INITIAL = "initial";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_DEPARTMENT_NAME = "departmentName";
    public static final String KEY_DEPARTMENT_ID = "departmentId";
    public static final String KEY_FULL_DEPARTMENT_NAME = "fullDepartmentName";

    public static final String KEY_CHECK_IN_TIME = "checkInTime";
    public static final String KEY_EMPLOYEE_STATUS = "employeeStatus";
    public static final String KEY_EMPLOYEE_TIME = "employmentTime";
    public static final String KEY_JOB_LEVEL_NAME = "jobLevelName";
    public static final String KEY_JOB_POSITION_NAMES = "jobPositionNames";
    public static final String KEY_REGION_CODE = "regionCode";
    public static final String KEY_VISIBLE_FLAG = "visibleFlag";
    public static final String KEY_WORK_EMIAL = "workEmail";

    /**
     * buildContact and buildContactList read only _json, so the other columns serve the where
     * clauses.
     */
    private static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_ORGANIZATION_ID,
            KEY_JSON,
            KEY_DETAIL_ID, KEY_TOP_ORGANIZATION_ID, KEY_TOP_ORGANIZATION_NAME,
            KEY_TARGET_TYPE, KEY_TARGET_ID, KEY_CONTACT_NAME,
            KEY_CONTACT_TOKEN, KEY_INITIAL, KEY_AVATAR,
            KEY_DEPARTMENT_NAME, KEY_DEPARTMENT_ID, KEY_FULL_DEPARTMENT_NAME
    };

    private static final Uri URI = CacheProvider.CacheUri.OA_CONTACTS_CACHE;

    /**
     * Both _organizationId and topOrganizationId are filled from getTopOrganizationId, so every
     * organization filter in this class compares against the DTO's top organization.
     * topOrganizationName is taken from getOrganizationName. Null getter values are stored as SQL
     * NULL.
     */
    private static ContentValues toContentValues(@NotNull OrganizationMemberDetailDTO strategy) {
        Long detailId = strategy.getDetailId();
        Long topOrganizationId = strategy.getTopOrganizationId();
        String topOrganizationName = strategy.getOrganizationName();
        Long targetId = strategy.getTargetId();
        String targetType = strategy.getTargetType();
        String contactName = strategy.getContactName();
        String contactToken = strategy.getContactToken();
        String initial = strategy.getInitial();
        String avatar = strategy.getAvatar();
        String departmentName = strategy.getDepartmentName();
        Long departmentId = strategy.getDepartmentId();
        String fullDepartmentName = strategy.getFullDepartmentName();
        String json = GsonHelper.newGson().toJson(strategy);

        ContentValues cv = new ContentValues();
        cv.put(KEY_ORGANIZATION_ID, topOrganizationId);
        cv.put(KEY_JSON, json);

        cv.put(KEY_DETAIL_ID, detailId);
        cv.put(KEY_TOP_ORGANIZATION_ID, topOrganizationId);
        cv.put(KEY_TOP_ORGANIZATION_NAME, topOrganizationName);
        cv.put(KEY_TARGET_TYPE, targetType);
        cv.put(KEY_TARGET_ID, targetId);
        cv.put(KEY_CONTACT_NAME, contactName);
        cv.put(KEY_CONTACT_TOKEN, contactToken);
        cv.put(KEY_INITIAL, initial);
        cv.put(KEY_AVATAR, avatar);
        cv.put(KEY_DEPARTMENT_NAME, departmentName);
        cv.put(KEY_DEPARTMENT_ID, departmentId);
        cv.put(KEY_FULL_DEPARTMENT_NAME, fullDepartmentName);
        return cv;
    }

    /**
     * Keeps the DTO from the last row the cursor yields. Returns null for a null or empty cursor.
     */
    private static OrganizationMemberDetailDTO buildContact(Cursor cursor) {
        OrganizationMemberDetailDTO contact = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
                contact = GsonHelper.fromJson(json, OrganizationMemberDetailDTO.class);
            }
        }
        return contact;
    }

    /**
     * Builds one DTO per row, in cursor order. Returns an empty list when the cursor is null.
     */
    private static List<OrganizationMemberDetailDTO> buildContactList(Cursor cursor) {
        List<OrganizationMemberDetailDTO> results = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex(KEY_JSON));
                OrganizationMemberDetailDTO contact = GsonHelper.fromJson(json, OrganizationMemberDetailDTO.class);
                results.add(contact);
            }
        }
        return results;
    }

    /**
     * Upserts one member, keyed by its own top organization and detail id. For example, top
     * organization 3 and detail 40 give the match _organizationId = '3' AND detailId = '40'. If a
     * row exists, the matching rows are updated; otherwise one is inserted.
     */
    public synchronized static void update(Context context, OrganizationMemberDetailDTO strategy) {
        if (strategy == null) {
            return;
        }
        // Null ids become 0, so the check below returns early for missing ids as well as for
        // non-positive ones.
        Long topOrganizationId = strategy.getTopOrganizationId() == null ? 0 : strategy.getTopOrganizationId();
        Long detailId = strategy.getDetailId() == null ? 0 : strategy.getDetailId();
        if (topOrganizationId <= 0 || detailId <= 0) {
            return;
        }
        ContentValues cv = toContentValues(strategy);

        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + topOrganizationId + "'" + " AND " + KEY_DETAIL_ID + " = '" + detailId + "'";
        Cursor cursor = null;
        try {
            cursor = resolver.query(URI, PROJECTION, where, null, null);
            if (cursor != null && cursor.moveToNext()) {
                resolver.update(URI, cv, where, null);
            } else {
                resolver.insert(URI, cv);
            }
        } finally {
            // Reached even when the query returns null or a write throws.
            Utils.close(cursor);
        }
    }

    /**
     * Returns the number of rows the provider reports deleted for this organization and detail id.
     */
    public synchronized static int delete(Context context, Long organizationId, Long detailId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'" + " AND " + KEY_DETAIL_ID + " = '" + detailId + "'";
        return resolver.delete(URI, where, null);
    }

    /**
     * Returns how many member rows of the organization the provider removed.
     */
    public synchronized static int deleteAll(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'";
        return resolver.delete(URI, where, null);
    }

    /**
     * Decodes the last matching row, or returns null when the member is not cached.
     */
    public synchronized static OrganizationMemberDetailDTO query(Context context, Long organizationId, Long detailId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'" + " AND " + KEY_DETAIL_ID + " = '" + detailId + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildContact(cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * Matches departmentId by equality only, so it returns members filed directly under that
     * department id. Returns an empty list when none match.
     */
    public synchronized static List<OrganizationMemberDetailDTO> queryChildrens(Context context, Long organizationId, Long departmentId) {
        ContentResolver resolver = context.getContentResolver();
        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'" + " AND " + KEY_DEPARTMENT_ID + " = '" + departmentId + "'";
        Cursor cursor = resolver.query(URI, PROJECTION, where, null, null);
        try {
            return buildContactList(cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * A null organizationId returns without any change. noticeDTOs must be non-null because size()
     * is called on it directly. An empty list still goes to the provider, carrying zero rows. Each
     * row's _organizationId comes from its DTO's top organization; the organizationId argument
     * feeds only the where clause passed with the bundle to "function_cache".
     */
    public synchronized static void updateAll(Context context, Long organizationId, List<OrganizationMemberDetailDTO> noticeDTOs) {
        if (organizationId == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] contentValues = new ContentValues[noticeDTOs.size()];
        for (int i = 0; i < noticeDTOs.size(); i++) {
            OrganizationMemberDetailDTO noticeDTO = noticeDTOs.get(i);
            contentValues[i] = toContentValues(noticeDTO);
        }

        String where = KEY_ORGANIZATION_ID + " = '" + organizationId + "'";
        Bundle bundle = CacheUtil.toBundle(URI, where, null, contentValues);
        resolver.call(URI, "function_cache", null, bundle);
    }

    /**
     * Returns an empty list when context is null or Utils.isNullString reports the name empty.
     * Otherwise it matches contactName or contactToken against the built pattern, limited to rows
     * whose _organizationId equals communityId.
     */
    public synchronized static List<OrganizationMemberDetailDTO> searchContactsDTO(Context context, long communityId, String name) {
        List<OrganizationMemberDetailDTO> contactsDTOs = new ArrayList<>();
        if (context == null || Utils.isNullString(name)) {
            return contactsDTOs;
        }

        // Each character of name is followed by %, and a single quote is doubled so it stays
        // inside the SQL string literal. For example, name ab' yields '%a%b%''%'. That pattern
        // matches any value that contains a, b and ' in that order, with any text between them.
        StringBuffer selectionName = new StringBuffer("'%");
        for (char tmp : name.toCharArray()) {
            if (String.valueOf(tmp).equals("'")) {
                selectionName.append("''");
            } else {
                selectionName.append(tmp);
            }
            selectionName.append("%");
        }
        selectionName.append("'");
        StringBuilder where = new StringBuilder();
        where.append("(").append(OAContactsCache.KEY_CONTACT_NAME).append(" LIKE ");
        where.append(selectionName);
        where.append(" OR ").append(OAContactsCache.KEY_CONTACT_TOKEN).append(" LIKE ");
        where.append(selectionName);
        where.append(")").append(" AND ");
        where.append(OAContactsCache.KEY_ORGANIZATION_ID).append(" = ").append("'").append(communityId).append("'");

        if (Utils.isNullString(where.toString())) {
            return contactsDTOs;
        }

        String selection = where.toString();
        if (!Utils.isNullString(selection)) {
            Cursor cursor = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                // The LIKE pattern is embedded in the selection itself, so no selection arguments
                // are passed.
                cursor = resolver.query(URI, PROJECTION, selection, null, null);
                contactsDTOs = buildContactList(cursor);
            } finally {
                // Always hands the cursor to Utils.close, including when query returns null.
                Utils.close(cursor);
            }
        }
        return contactsDTOs;

    }
}
