/*
 * Caches launchpad layouts per scene token and layout name in a content-provider table, keeping
 * each layout's version code, id, names and raw groups JSON. update parses the layout JSON through
 * deConstruct and writes only when no row is cached or the incoming version code is higher than
 * the cached one, reporting whether anything changed. The getters select by scene token and layout
 * name, sort by version code descending and read only the first row, so they see the highest
 * cached version. build turns that row's groups JSON back into group objects.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.android.everhomes.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpad.LaunchPadLayoutDTO;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LaunchPadLayoutCache {
	private static final String TAG = LaunchPadLayoutCache.class.getName();

	public final static String TABLE_NAME = "table_launchpad_layout";

	public final static String KEY_MAIN_ID = "_id";
	
	public final static String KEY_SCENE_TOKEN = "scene_token";

	public final static String KEY_LAYOUT_ID = "layout_id";
	
	public final static String KEY_VERSION_CODE = "version_code";
	
	public final static String KEY_LAYOUT_NAME = "layout_name";
	
	public final static String KEY_DISPLAY_NAME = "display_name";
	
	public final static String KEY_GROUPS_JSON = "group_json";


	/**
	 * login_account and table_version are created but not written here. The table's column order
	 * differs from PROJECTION, so the fixed positions below only hold for cursors queried with
	 * PROJECTION.
	 */
	public final static String SQL_CREATE_TABLE = "create table if not exists "
			+ TABLE_NAME
			+ " ("
			+ KEY_MAIN_ID + " integer primary key autoincrement, "
			+ KEY_SCENE_TOKEN + " text, "
			+ KEY_LAYOUT_ID + " bigint, "
			+ KEY_VERSION_CODE + " bigint, "
			+ KEY_LAYOUT_NAME + " text, "
			+ KEY_GROUPS_JSON + " text, "
			+ KEY_DISPLAY_NAME + " text, "
			+ "login_account bigint, "
			+ "table_version integer"
			+ ");";

	/**
	 * Positions in PROJECTION order, e.g. _GROUPS_JSON is 5 and _DISPLAY_NAME is 6.
	 */
	private final static int _MAIN_ID = 0;
	private final static int _SCENE_TOKEN = 1;
	private final static int _LAYOUT_ID = 2;
	private final static int _VERSION_CODE = 3;
	private final static int _LAYOUT_NAME = 4;
	private final static int _GROUPS_JSON = 5;
	public final static int _DISPLAY_NAME = 6;
	

	public final static String[] PROJECTION = {
			KEY_MAIN_ID,
			KEY_SCENE_TOKEN,
			KEY_LAYOUT_ID,
			KEY_VERSION_CODE,
			KEY_LAYOUT_NAME,
			KEY_GROUPS_JSON,
			KEY_DISPLAY_NAME
	};

	public LaunchPadLayoutCache() {
		
	}
	
	/**
	 * A null cursor, empty groups JSON or JSON that fails to parse gives an empty list.
	 */
	private static List<LaunchPadLayoutGroupDTO> build(Cursor cursor) {
		List<LaunchPadLayoutGroupDTO> groupDTOs = new ArrayList<LaunchPadLayoutGroupDTO>();

		if (cursor != null) {
			String groupsJson = cursor.getString(_GROUPS_JSON);
			if (!Utils.isNullString(groupsJson)) {

				try {
					Gson gson = GsonHelper.newGson();
					Type type = new TypeToken<List<LaunchPadLayoutGroupDTO>>() {
					}.getType();
					groupDTOs = gson.fromJson(groupsJson, type);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}
		}

		return groupDTOs;
	}
	
	/**
	 * Returns null when the DTO is null or its layout JSON is empty or fails to parse, which makes
	 * update skip the write.
	 */
	private static ContentValues deConstruct(String sceneToken, LaunchPadLayoutDTO layoutDTO) {
		if (layoutDTO == null)
			return null;
		ContentValues values = null;
		if (!Utils.isNullString(layoutDTO.getLayoutJson())) {
			try {
				// getLayoutJson holds the whole layout; layoutName, displayName and groups are
				// pulled out of it into separate columns.
				JsonObject layoutJsonObj = GsonHelper.fromJson(layoutDTO.getLayoutJson(), JsonObject.class);
				values = new ContentValues();
				values.put(KEY_VERSION_CODE, layoutDTO.getVersionCode());//版本号需要直接保存起来，因为要用于比较
				if(layoutJsonObj != null) {
					values.put(KEY_SCENE_TOKEN, sceneToken);
					// A null id is stored as 0, the same value getLayoutIdByName returns when
					// nothing is cached.
					values.put(KEY_LAYOUT_ID, layoutDTO.getId() == null ? 0L : layoutDTO.getId());
					// Missing fields become empty strings; groups is stored as its JSON text so
					// build can parse it later.
					values.put(KEY_LAYOUT_NAME, layoutJsonObj.get("layoutName") == null ? "" : layoutJsonObj.get("layoutName").getAsString());
					values.put(KEY_DISPLAY_NAME, layoutJsonObj.get("displayName") == null ? "" : layoutJsonObj.get("displayName").getAsString());
					values.put(KEY_GROUPS_JSON, layoutJsonObj.get("groups") == null ? "" : layoutJsonObj.get("groups").toString());
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	/**
	 * Returns true when a row was inserted or updated or the scene's rows were deleted, and false
	 * when nothing was written.
	 */
	public synchronized static boolean update(Context context, String sceneToken, LaunchPadLayoutDTO layoutDTO) {
		if(context == null) {
			return false;
		}
		
		ContentResolver contentResolver = context.getContentResolver();
		
		// A null layout clears every cached layout of the scene token, whatever its name.
		if(layoutDTO == null) {
			String where = KEY_SCENE_TOKEN + " = ?";
			contentResolver.delete(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, where, new String[]{String.valueOf(sceneToken)});
			return true;
		}
		
		ContentValues values =  deConstruct(sceneToken, layoutDTO);
		String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_LAYOUT_NAME + " = ?";
		// Rows are matched by the DTO's name, while the stored layout_name comes from the
		// layoutName field inside the JSON, so both must agree for an existing row to be found.
		String[] selectionArgs = new String[]{String.valueOf(sceneToken), String.valueOf(layoutDTO.getName())};
		
		boolean isModified = false;
		if(values != null) {
			Cursor cursor = null;
			try{
				cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, where, selectionArgs, KEY_VERSION_CODE + " DESC");
				// Rows are sorted by version descending, so the first row holds the highest cached
				// version.
				if(cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					long cacheVersion = cursor.getLong(_VERSION_CODE);
					//服务端获取的版本大于本地缓存
					if(layoutDTO.getVersionCode() > cacheVersion) {
						// E.g. with 5 cached, an incoming 6 updates every matching row and returns
						// true, while an incoming 5 or lower writes nothing and returns false.
						int affect = contentResolver.update(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values, where, selectionArgs);
						if(affect > 0)
							isModified = true;
					}
				} else {
					// With no cached row the insert happens regardless of version.
					contentResolver.insert(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, values);
					isModified = true;
				}
			} finally{
				Utils.close(cursor);
			}
		}
		return isModified;
	}
	
	/**
	 * 根据名称获取布局分组
	 */
	public static List<LaunchPadLayoutGroupDTO> getLayoutGroupByName(Context context, String sceneToken, String layoutName) {
		List<LaunchPadLayoutGroupDTO> groups = new ArrayList<LaunchPadLayoutGroupDTO>();
		
		ContentResolver contentResolver = context.getContentResolver();
		// A null or empty layout name skips the query and returns an empty list.
		if(!Utils.isNullString(layoutName)) {
			String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_LAYOUT_NAME + " = ?";
			String[] selectionArgs = new String[]{String.valueOf(sceneToken), layoutName};
			Cursor cursor = null;
			try {
				cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, where, selectionArgs, KEY_VERSION_CODE + " DESC");

				if (cursor != null
						&& cursor.moveToNext()) {
					groups = build(cursor);
				}
			} finally {
				Utils.close(cursor);
			}
		}
		// Logs the groups; the empty message only appears when build returned null.
		ELog.d(TAG, groups == null ? "launchpad layout<" +layoutName+ "> groups empty!!!" : groups.toString());
		
		return groups;
	}
	
	/**
	 * 根据名称获取layoutId
	 */
	public static long getLayoutIdByName(Context context, String sceneToken, String layoutName) {
		// 0 is returned when the name is empty or no row matches.
		long layoutId = 0;
		
		ContentResolver contentResolver = context.getContentResolver();
		if(!Utils.isNullString(layoutName)) {
			String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_LAYOUT_NAME + " = ?";
			String[] selectionArgs = new String[]{String.valueOf(sceneToken), layoutName};
			// Only the id column is projected, so it is read at index 0 rather than at _LAYOUT_ID.
			String[] projection = {KEY_LAYOUT_ID};
			Cursor cursor = null;
			try {
				cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, projection, where, selectionArgs, KEY_VERSION_CODE + " DESC");

				if (cursor != null
						&& cursor.moveToNext()) {
					layoutId = cursor.getLong(0);
				}
			} finally {
				Utils.close(cursor);
			}
		}
		
		return layoutId;
	}
	
	/**
	 * 根据名称判断缓存Layout是否为空
	 */
	public static boolean isLayoutEmpty(Context context, String sceneToken, String layoutName) {
		ContentResolver contentResolver = context.getContentResolver();
		boolean isEmpty = true;
		if(!Utils.isNullString(layoutName)) {
			String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_LAYOUT_NAME + " = ?";
			String[] selectionArgs = new String[]{String.valueOf(sceneToken), layoutName};
			Cursor cursor = null;
			try {
				// COUNT(*) yields a single row, so the DESC order has no effect; a count above
				// zero means the layout is cached.
				cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, new String[] { "COUNT(*)" }, where, selectionArgs, KEY_VERSION_CODE + " DESC");

				if (cursor != null
						&& cursor.moveToFirst()) {
					if(cursor.getInt(0) > 0) {
						isEmpty = false;
					}
				}
			} finally {
				Utils.close(cursor);
			}
		}
		
		return isEmpty;
	}
	
	/**
	 * 根据名称获取launchpad版本
	 */
	public static Long getLaunchPadLayoutVersion(Context context, String sceneToken, String layoutName) {
		ContentResolver contentResolver = context.getContentResolver();
		String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_LAYOUT_NAME + " = ?";
		// Unlike the getters above, an empty name is still queried, and a null name becomes the
		// text "null".
		String[] selectionArgs = new String[]{String.valueOf(sceneToken), String.valueOf(layoutName)};
		
		// Null means no cached version, whereas getLayoutIdByName signals absence with 0.
		Long versionCode = null;
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, where, selectionArgs, KEY_VERSION_CODE + " DESC");

			if (cursor != null
					&& cursor.moveToNext()) {
				versionCode = cursor.getLong(_VERSION_CODE);
			}
		} finally {
			Utils.close(cursor);
		}
		
		ELog.d(TAG, versionCode == null ? "launch pad version empty !!!" : "launch pad version: " + versionCode);

		return versionCode;
	}
	
	/**
	 * 根据名称获取launchpad displayName
	 */
	public static String getLaunchPadLayoutDisplayName(Context context, String sceneToken, String layoutName) {
		ContentResolver contentResolver = context.getContentResolver();
		String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_LAYOUT_NAME + " = ?";
		String[] selectionArgs = new String[]{String.valueOf(sceneToken), String.valueOf(layoutName)};
		
		// Empty string when no row matches; a matching row with a null display name returns null.
		String displayName = "";
		Cursor cursor = null;
		try {
			cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_LAUNCHPAD_LAYOUT, PROJECTION, where, selectionArgs, KEY_VERSION_CODE + " DESC");

			if (cursor != null
					&& cursor.moveToNext()) {
				displayName = cursor.getString(_DISPLAY_NAME);
			}
		} finally {
			Utils.close(cursor);
		}
		
		ELog.d(TAG, TextUtils.isEmpty(displayName) ? "launch pad displayName empty !!!" : "launch pad displayName: " + displayName);

		return displayName;
	}
	
}
