/*
 * Caches an organization tree without an owning scope. Each row is keyed by the organization's own
 * id and also keeps the parent id, the path and the whole DTO as JSON. update stores one
 * organization and then walks its children recursively, so one call can save a subtree. Subtree
 * removal and bulk writes select rows by matching the id inside the path column with LIKE, plus
 * the organization's own row. Reads rebuild DTOs from the JSON column at a fixed projection index,
 * and every public method holds the class monitor.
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
public class OrganizationCache {
	private static final String TAG = OrganizationCache.class.getSimpleName();
	
	public static final String TABLE_NAME =  "table_organization";
	public static final String KEY_MAIN_ID = "_id";
	public static final String KEY_ORGANIZATION_ID = "_organization_id";
	public static final String KEY_ORGANIZATION_NAME = "_organization_name";
	public static final String KEY_PARENT_ID = "_parent_id";
	public static final String KEY_PARENT_NAME = "_parent_name";
	public static final String KEY_PATH = "_path";
	public static final String KEY_LEVEL = "_level";
	public static final String KEY_ORGANIZATION_TYPE = "_organization_type";
	public static final String KEY_DESCRIPTION = "_description";
	public static final String KEY_JSON = "_json";

	public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("+
			KEY_MAIN_ID+" integer primary key autoincrement, "
			+KEY_ORGANIZATION_ID+" bigint, "
			+KEY_ORGANIZATION_NAME+" text, "
			+KEY_PARENT_ID+" bigint, "
			+KEY_PARENT_NAME+" text, "
			+KEY_PATH+" text, "
			+KEY_LEVEL+" int, "
			+KEY_ORGANIZATION_TYPE+" text, "
			+KEY_DESCRIPTION+" text, "
			+KEY_JSON+" text, "
			+ "login_account bigint" +", "
			+ "table_version integer" +"); "
			;

	
	/**
	 * Column order matters here, because the index constants below must match these positions.
	 */
	private static final String[] PROJECTION = {
        /*
         0*/     KEY_MAIN_ID,
        /*
         1*/     KEY_ORGANIZATION_ID,
        /*
         2*/     KEY_ORGANIZATION_NAME,
        /*
         3*/     KEY_PARENT_ID,
        /*
         4*/     KEY_PARENT_NAME,
        /*
         5*/     KEY_PATH,
        /*
         6*/     KEY_LEVEL,
        /*
         7*/     KEY_ORGANIZATION_TYPE,
        /*
         8*/     KEY_DESCRIPTION,
        /*
         9*/     KEY_JSON,
    };
	
    /**
     * Positions within PROJECTION. The builders read the JSON through _JSON, so moving KEY_JSON
     * out of slot 9 would make them parse another column.
     */
    private static final int _MAIN_ID = 0;
    private static final int _ORGANIZATION_ID = 1;
    private static final int _ORGANIZATION_NAME = 2;
    private static final int _PARENT_ID = 3;
    private static final int _PARENT_NAME = 4;
    private static final int _PATH = 5;
    private static final int _LEVEL = 6;
    private static final int _ORGANIZATION_TYPE = 7;
    private static final int _DESCRIPTION = 8;

    private static final int _JSON = 9;

    private static final Uri URI = CacheProvider.CacheUri.ORGANIZATION_CACHE;

    /**
     * A null id or parent id is stored as 0 rather than left empty.
     */
    private static ContentValues toContentValues(OrganizationDTO organizationDTO) {
        ContentValues values = new ContentValues();
        values.put(KEY_ORGANIZATION_ID, organizationDTO.getId() == null ? 0 : organizationDTO.getId());
        values.put(KEY_ORGANIZATION_NAME, organizationDTO.getName());
        values.put(KEY_PARENT_ID, organizationDTO.getParentId() == null ? 0 : organizationDTO.getParentId());
        values.put(KEY_PARENT_NAME, organizationDTO.getParentName());
        values.put(KEY_PATH, organizationDTO.getPath());
        values.put(KEY_LEVEL, organizationDTO.getLevel());
        values.put(KEY_ORGANIZATION_TYPE, organizationDTO.getOrganizationType());
        values.put(KEY_DESCRIPTION, organizationDTO.getDescription());
        values.put(KEY_JSON, GsonHelper.toJson(organizationDTO));
        return values;
    }

    /**
     * The last matching row wins, and the result is null for a null or empty cursor; the caller
     * closes the cursor.
     */
    private static OrganizationDTO buildOrganization(Cursor cursor) {
        OrganizationDTO organizationDTO = null;
        if(cursor != null) {
            while(cursor.moveToNext()){
                organizationDTO = GsonHelper.fromJson(cursor.getString(_JSON), OrganizationDTO.class);
            }
        }

        return organizationDTO;
    }

    private static List<OrganizationDTO> buildOrganizationList(Cursor cursor) {
        List<OrganizationDTO> list = new ArrayList<>();
        if(cursor != null) {
            while(cursor.moveToNext()){
                OrganizationDTO organizationDTO = GsonHelper.fromJson(cursor.getString(_JSON), OrganizationDTO.class);
                list.add(organizationDTO);
            }
        }

        return list;
    }

    /**
     * Upserts by organization id, then recurses into getChildrens so the whole subtree is stored.
     * The nested calls take the class monitor again, which Java allows because monitors are
     * reentrant, and the recursion goes as deep as the tree.
     */
    public static void update(Context context, OrganizationDTO organizationDTO) {
        synchronized (OrganizationCache.class) {
            if (organizationDTO != null) {

                ContentValues values = toContentValues(organizationDTO);

                ContentResolver resolver = context.getContentResolver();
                String selection = new StringBuilder()
        			.append(KEY_ORGANIZATION_ID).append(" = '").append(organizationDTO.getId()).append("'")
        		.toString();
                Cursor cursor = null;
                try {
                    cursor = resolver.query(URI, PROJECTION, selection, null, null);
                    // Updates when a row with this id already exists, else inserts, so refreshing
                    // an organization does not duplicate it.
                    if(cursor!=null && cursor.moveToNext()){
                        resolver.update(URI, values, selection, null);
                    }else{
                        resolver.insert(URI, values);
                    }
                } finally {
                    Utils.close(cursor);
                }

                // Children are written after the parent's cursor is closed, so no cursor stays
                // open during the recursion.
                List<OrganizationDTO> childrens = organizationDTO.getChildrens();
                if (childrens != null) {
                    for (OrganizationDTO organizationDTO1 : childrens) {
                        OrganizationCache.update(context, organizationDTO1);
                    }
                }
            }
        }
    }

    /**
     * Removes only the row with this id; the rows of its children stay.
     */
    public static synchronized int delete(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        String selection = new StringBuilder()
			.append(KEY_ORGANIZATION_ID).append(" = '").append(organizationId).append("'")
		.toString();
        return resolver.delete(URI, selection, null);
    }

    //删除全部缓存数据
    public static synchronized int deleteAll(Context context, Long organizationId) {
        ContentResolver resolver = context.getContentResolver();
        // Removes the organization's own row and every row whose path begins with "/<id>/". For id
        // 1, a path "/1/5/9" matches, while "/3/1/7" does not, because the pattern is anchored at
        // the start.
        String selection = new StringBuilder()
                .append(KEY_PATH).append(" LIKE ").append("'/").append(organizationId).append("/%'")
                .append(" OR ")
                .append(KEY_ORGANIZATION_ID).append(" = '").append(organizationId).append("'")
                .toString();
        return resolver.delete(URI, selection, null);
    }

    /**
     * Returns null when the id is absent; the cursor is closed in finally even if parsing throws.
     */
    public static synchronized OrganizationDTO query(Context context, Long organizationId) {

        ContentResolver resolver = context.getContentResolver();
        String selection = new StringBuilder()
                .append(KEY_ORGANIZATION_ID).append(" = '").append(organizationId).append("'")
        		.toString();
        Cursor cursor = resolver.query(URI, PROJECTION, selection, null, null);
        try {
            OrganizationDTO organizationDTO = buildOrganization(cursor);
            return organizationDTO;
        } finally {
            Utils.close(cursor);
        }
    }

    /**
     * organizationId must be non-null, since longValue is called on it. With 0, it returns the row
     * of mOrganizationId itself, so the root forms the first level; any other value returns the
     * rows whose parent id equals it.
     */
    public static synchronized List<OrganizationDTO> queryChildrens(Context context, Long organizationId, long mOrganizationId) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        String selection = null;

        if(organizationId.longValue() == 0)
            selection = KEY_ORGANIZATION_ID + " = " +mOrganizationId ;
        else
            selection =KEY_PARENT_ID + " = " + organizationId;
        cursor = resolver.query(URI, PROJECTION, selection, null, null);
        try {
            return buildOrganizationList(cursor);
        } finally {
            Utils.close(cursor);
        }
    }

    //通过ContentProvider批量插入数据
    public static void updateAll(Context context, Long mOrganizationId, List<OrganizationDTO> organizationDTOS) {
        synchronized (OrganizationCache.class) {
            // A null mOrganizationId skips everything; otherwise the list must be non-null and
            // hold non-null items.
            if(mOrganizationId != null) {
                ContentResolver resolver = context.getContentResolver();

                ContentValues[] values = new ContentValues[organizationDTOS.size()];
                for (int i = 0; i < organizationDTOS.size(); i++) {
                    values[i] = OrganizationCache.toContentValues(organizationDTOS.get(i));
                }
                // Unlike deleteAll, the path pattern has a leading %, so it matches the id
                // anywhere in the path. For id 5, both "/5/8" and "/1/5/9" match, and the
                // organization's own row is caught by the id clause.
                String where = new StringBuilder()
                        .append(KEY_PATH).append(" LIKE ").append("'%/").append(mOrganizationId).append("/%'")
                        .append(" OR ")
                        .append(KEY_ORGANIZATION_ID).append(" = '").append(mOrganizationId).append("'")
                        .toString();
                Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.ORGANIZATION_CACHE, where, null, values);
                // Sends the clause and the rows together to the provider's "function_cache" call
                // on the organization URI.
                resolver.call(CacheProvider.CacheUri.ORGANIZATION_CACHE, "function_cache", null, bundle);

            }
        }
    }

}
