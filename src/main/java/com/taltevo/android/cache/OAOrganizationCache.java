/*
 * Keeps a local copy of organizations, each row belonging to an owning organization id (the
 * _organization_id column, passed as mOrganizationId) and identified by the DTO's own id. Every
 * row stores the whole DTO as JSON beside a few copied fields; selections filter on the copied
 * fields, while reads rebuild DTOs from the JSON column alone. Single writes query first and then
 * update or insert. Bulk writes hand an array of rows plus a scope clause to the provider's
 * "function_cache" call. Every public method holds the class monitor, so these steps do not
 * interleave within one process.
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
import com.taltevo.rest.organization.OrganizationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Cache for organizations, stored through the cache content provider.
 */
public class OAOrganizationCache {

    private static final String TAG = OAOrganizationCache.class.getSimpleName();

	public static final String TABLE_NAME =  "table_oa_organization";
	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_ORGANIZATION_ID = "_organization_id";
    public static final String KEY_JSON = "_json";
	public static final String KEY_ID = "id";
	public static final String KEY_PARENT_ID = "parent_id";
	public static final String KEY_PARENT_NAME = "parent_name";
	public static final String KEY_NAME = "name";
	public static final String KEY_PATH = "path";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_ORGANIZATION_TYPE = "organization_type";
	public static final String KEY_DESCRIPTION = "description";
	public static final String KEY_IS_MINE = "isMine";

	/**
	 * Schema for the table; login_account and table_version are never put by toContentValues in
	 * this class.
	 */
	public static final String SQL_CREATE_TABLE = "create table if not exists "+TABLE_NAME+" ("+
			KEY_MAIN_ID+" integer primary key autoincrement, "
			+KEY_ORGANIZATION_ID+" bigint, "
            +KEY_JSON+" text, "
			+KEY_ID+" bigint, "
			+KEY_PARENT_ID+" bigint, "
			+KEY_PARENT_NAME+" text, "
			+KEY_NAME+" text, "
			+KEY_PATH+" text, "
			+KEY_LEVEL+" int, "
			+KEY_ORGANIZATION_TYPE+" text, "
			+KEY_DESCRIPTION+" text, "
			+KEY_IS_MINE+" int, "
			+ "login_account bigint" +", "
			+ "table_version integer" +"); ";
			;

	/**
	 * Column list for every query here; the numbered marks give positions, and KEY_IS_MINE sits at
	 * 11. Reads find KEY_JSON by name through getColumnIndex, so reordering does not break them,
	 * but KEY_JSON must stay in the list.
	 */
	private static final String[] PROJECTION = {
        /*
        0*/     KEY_MAIN_ID,
        /*
        1*/     KEY_ORGANIZATION_ID,
        /*
        2*/     KEY_JSON,
        /*
        3*/     KEY_ID,
        /*
        4*/     KEY_PARENT_ID,
        /*
        5*/     KEY_PARENT_NAME,
        /*
        6*/     KEY_NAME,
        /*
        7*/     KEY_PATH,
        /*
        8*/     KEY_LEVEL,
        /*
        9*/     KEY_ORGANIZATION_TYPE,
        /*
        10*/    KEY_DESCRIPTION,
                KEY_IS_MINE,
    };

    private static final Uri URI = CacheProvider.CacheUri.OA_ORGANIZATION_CACHE;

    /**
     * Used by the bulk path in updateAll, so every row it builds is stored with isMine 0.
     */
    private static ContentValues toContentValues(Long organizationId, OrganizationDTO organizationDTO) {
        return toContentValues(organizationId, organizationDTO, 0);
    }

    /**
     * Maps one DTO to a row under the owning id organizationId. A null parentId is stored as 0, so
     * a DTO with parentId null lands in parent_id 0 and is later found by queryChildrens called
     * with a null or 0 parent. isMine is written as given, so it overwrites any earlier flag when
     * the row already exists.
     */
    private static ContentValues toContentValues(Long organizationId, OrganizationDTO organizationDTO, int isMine) {
        ContentValues values = new ContentValues();
        values.put(KEY_ORGANIZATION_ID, organizationId);
        values.put(KEY_JSON, GsonHelper.toJson(organizationDTO));
        values.put(KEY_ID, organizationDTO.getId());
        values.put(KEY_PARENT_ID, null == organizationDTO.getParentId() ? 0 : organizationDTO.getParentId());
        values.put(KEY_PARENT_NAME, organizationDTO.getParentName());
        values.put(KEY_NAME, organizationDTO.getName());
        values.put(KEY_PATH, organizationDTO.getPath());
        values.put(KEY_LEVEL, organizationDTO.getLevel());
        values.put(KEY_ORGANIZATION_TYPE, organizationDTO.getOrganizationType());
        values.put(KEY_DESCRIPTION, organizationDTO.getDescription());
        values.put(KEY_IS_MINE, isMine);

        return values;
    }

    /**
     * Walks every row and keeps the last one, so if two rows match, the later one wins. It returns
     * null for a null or empty cursor and leaves the cursor open for the caller to close.
     */
    private static OrganizationDTO buildOrganization(Cursor cursor) {
        OrganizationDTO organizationDTO = null;
        if(cursor != null) {
            while(cursor.moveToNext()){
                organizationDTO = GsonHelper.fromJson(cursor.getString(cursor.getColumnIndex(KEY_JSON)), OrganizationDTO.class);

            }
        }

        return organizationDTO;
    }

    /**
     * Rebuilds one DTO per row from its JSON, in cursor order; a null or empty cursor yields an
     * empty list, never null.
     */
    private static List<OrganizationDTO> buildOrganizationList(Cursor cursor) {
        List<OrganizationDTO> list = new ArrayList<OrganizationDTO>();
        if(cursor != null) {
            while(cursor.moveToNext()){
                OrganizationDTO organizationDTO = GsonHelper.fromJson(cursor.getString(cursor.getColumnIndex(KEY_JSON)), OrganizationDTO.class);
                list.add(organizationDTO);
            }
        }

        return list;
    }

    /**
     * Stores with isMine 0, so refreshing an organization through this overload clears a flag that
     * an earlier update with isMine 1 had set.
     */
    public static synchronized void update(Context context, Long mOrganizationId, OrganizationDTO organizationDTO) {
        update(context, mOrganizationId, organizationDTO, 0);
    }

    /**
     * Upserts one organization under mOrganizationId; a null DTO or a DTO without an id is skipped
     * without any write.
     */
    public static synchronized void update(Context context, Long mOrganizationId, OrganizationDTO organizationDTO, int isMine) {
        if (organizationDTO != null && organizationDTO.getId() != null) {

            ContentValues values = toContentValues(mOrganizationId, organizationDTO, isMine);

            ContentResolver resolver = context.getContentResolver();
            // The same scope-and-id clause picks the row for the existence check and for the
            // update, so both touch exactly the same rows.
            String selection = new StringBuilder()
        			.append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
            		.append(" AND ")
            		.append(KEY_ID).append(" = '").append(organizationDTO.getId()).append("'")
        		.toString();

            Cursor cursor = null;
            try {
                // Any matching row means update in place, otherwise a new row is inserted; without
                // this check, repeated calls would pile up duplicate rows for one id.
                cursor = resolver.query(URI, PROJECTION, selection, null, null);
                if(cursor!=null && cursor.moveToNext()){
                    resolver.update(URI, values, selection, null);
                }else{
                    resolver.insert(URI, values);
                }
            } finally {
                // Closes the cursor even when update or insert throws.
                Utils.close(cursor);
            }
        }
    }

    /**
     * Removes the row for one organization id inside the scope and returns how many rows the
     * provider reports deleted, which is 0 when none matched.
     */
    public static synchronized int delete(Context context, Long mOrganizationId, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String selection = new StringBuilder()
			.append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
    		.append(" AND ")
    		.append(KEY_ID).append(" = '").append(organizationId).append("'")
		.toString();
        return resolver.delete(URI, selection, null);
    }

    //删除全部缓存数据
    public static synchronized int deleteAll(Context context, Long mOrganizationId) {
        int affectedRows = 0;
        ContentResolver resolver = context.getContentResolver();
        // Only the scope is filtered, so every cached organization under mOrganizationId goes,
        // whatever its own id.
        String selection = new StringBuilder()
                .append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
                .toString();
        affectedRows = resolver.delete(URI, selection, null);
        return affectedRows;
    }

    /**
     * The cursor returned here is handed to buildOrganization and closed afterwards in this method.
     */
    public static synchronized OrganizationDTO query(Context context, Long mOrganizationId, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String selection = new StringBuilder()
                .append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
                .append(" AND ")
                .append(KEY_ID).append(" = '").append(organizationId).append("'")
        		.toString();
        // The result is null when nothing matches; if duplicates exist for the scope and id,
        // buildOrganization hands back the last row.
        Cursor cursor = resolver.query(URI, PROJECTION, selection, null, null);
        OrganizationDTO organizationDTO = buildOrganization(cursor);
        Utils.close(cursor);
        return organizationDTO;
    }

    /**
     * Finds the organization stored with the given isMine flag inside the scope. For example, a
     * DTO written by update(context, scope, dto, 1) is returned when queried with isMine 1. If
     * several rows carry the flag, the last row in the cursor is returned.
     */
    public static synchronized OrganizationDTO query(Context context, Long mOrganizationId, int isMine) {
        ContentResolver resolver = context.getContentResolver();
        String selection = new StringBuilder()
                .append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
                .append(" AND ")
                .append(KEY_IS_MINE).append(" = '").append(isMine).append("'")
                .toString();
        Cursor cursor = resolver.query(URI, PROJECTION, selection, null, null);
        OrganizationDTO organizationDTO = buildOrganization(cursor);
        Utils.close(cursor);
        return organizationDTO;
    }


    /**
     * Lists organizations in scope mOrganizationId whose stored parent_id equals organizationId. A
     * null organizationId is turned into 0, the same value toContentValues stores for a missing
     * parent, so it returns the top-level rows. The parent id comes first and the scope second in
     * the parameters.
     */
    public static synchronized List<OrganizationDTO> queryChildrens(Context context, Long organizationId, long mOrganizationId) {
        ContentResolver resolver = context.getContentResolver();
        String selection = new StringBuilder()
                .append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
                .append(" AND ")
                   .append(KEY_PARENT_ID).append(" = '").append((organizationId == null) ? 0 : organizationId).append("'")
        		.toString();
        Cursor cursor = resolver.query(URI, PROJECTION, selection, null, null);
        List<OrganizationDTO> list = buildOrganizationList(cursor);
        Utils.close(cursor);
        return list;
    }

    //通过ContentProvider批量插入数据
    public static void updateAll(Context context, Long mOrganizationId, List<OrganizationDTO> organizationDTOs) {
        // Requires a non-null list with non-null items, since its size is read and each item is
        // converted. A null mOrganizationId skips the whole call, and an empty list still sends a
        // zero-length array.
        synchronized (OAOrganizationCache.class) {
            if(mOrganizationId != null) {
                ContentResolver resolver = context.getContentResolver();

                ContentValues[] values = new ContentValues[organizationDTOs.size()];
                for (int i = 0; i < organizationDTOs.size(); i++) {
                    values[i] = OAOrganizationCache.toContentValues(mOrganizationId, organizationDTOs.get(i));
                }

                // This clause selects every row of the scope and is packed with the new rows by
                // CacheUtil.toBundle, so the provider receives both in one call.
                String where = new StringBuilder()
                        .append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
                        .toString();
                Bundle bundle = CacheUtil.toBundle(URI, where, null, values);

                resolver.call(URI, "function_cache", null, bundle);

            }
        }
    }


    /**
     * Fuzzy name search within one scope; returns an empty list when context is null or when
     * Utils.isNullString reports the keywords as empty.
     */
    public static List<OrganizationDTO> searchOrganizationDTO(Context context, long mOrganizationId, String keywords) {
        synchronized (OAOrganizationCache.class) {
            List<OrganizationDTO> organizationDTOList = new ArrayList<>();

            if (null == context || Utils.isNullString(keywords)) {
                return organizationDTOList;
            }
            // Fuzzy pattern: '%' around every character, single quotes escaped for SQL
            StringBuffer buffer = new StringBuffer("'%");
            // For keywords "ab", the pattern becomes '%a%b%', matching any name that holds a and
            // then b in that order, such as "a lab". A quote in the keywords is doubled so the
            // string literal stays closed.
            for (char ch : keywords.toCharArray()) {
                if (String.valueOf(ch).equals("'")) {
                    buffer.append("''");

                } else {
                    buffer.append(ch);

                }
                buffer.append("%");
            }
            buffer.append("'");
            String where = new StringBuilder()
                    .append(KEY_NAME).append(" LIKE ")
                    .append(buffer)
                    .append(" AND ").append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
                    .toString();

            if (Utils.isNullString(where)) {
                return organizationDTOList;
            }
            String selection = where;

            if (Utils.isNullString(selection)) {
                return organizationDTOList;
            }

            Cursor cursor = null;
            try {
                ContentResolver resolver = context.getContentResolver();
                cursor = resolver.query(URI, PROJECTION, selection, null,
                        null);
                // A null cursor from the provider yields the empty list.
                if (null == cursor) {
                    return organizationDTOList;
                }
                organizationDTOList = buildOrganizationList(cursor);
            } finally {
                // Runs even if JSON parsing fails, so the cursor is not left open.
                Utils.close(cursor);
            }

            return organizationDTOList;
        }
    }

}
