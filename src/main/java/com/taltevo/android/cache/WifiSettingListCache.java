/*
 * Caches Wi-Fi setting lists per owner, where an owner is the pair of owner type and owner id, in
 * a content-provider table. updateAll flattens a list into ContentValues and sends it, with an
 * owner-scoped where clause, to the provider's function_cache call; when the list is empty it
 * deletes that owner's rows instead. get reads the rows back. Creation times are stored as epoch
 * milliseconds and rebuilt as Timestamp.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.wifi.WifiSettingDTO;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class WifiSettingListCache {
	
	private static final String TAG = WifiSettingListCache.class.getName();
	
	public static final String TABLE_NAME = "table_wifi_setting_list_cache";
	private static final Uri mUri = CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE;
	
	private static final String KEY_MAIN_ID = "_id";// integer primary key autoincrement
	private static final String KEY_ID = "id";
	private static final String KEY_OWNER_TYPE = "owner_type";
	private static final String KEY_OWNER_ID = "owner_id";
	private static final String KEY_SSID = "ssid";
	private static final String KEY_CREATOR_UID = "creator_uid";
	private static final String KEY_DELETE_UID = "delete_uid";
	private static final String KEY_CREATE_TIME = "key_create_time";
	
	/**
	 * These are positions within PROJECTION, which build depends on; _id at index 0 is not read.
	 */
	private static final int _MAIN_ID = 0;
	private static final int _ID = 1;
	private static final int _OWNER_TYPE = 2;
	private static final int _OWNER_ID = 3;
	private static final int _SSID = 4;
	private static final int _CREATOR_UID = 5;
	private static final int _DELETE_UID = 6;
	private static final int _CREATE_TIME = 7;

	public static final String SQL_CREATE_TABLE = new StringBuilder()
	.append("create table if not exists " + TABLE_NAME + " (")
	.append("_id integer primary key autoincrement, ")
	.append(KEY_ID + " bigint, ")
	.append(KEY_OWNER_TYPE + " text, ")
	.append(KEY_OWNER_ID + " bigint, ")
	.append(KEY_SSID + " text, ")
	.append(KEY_CREATOR_UID + " bigint, ")
	.append(KEY_DELETE_UID + " bigint, ")
	.append(KEY_CREATE_TIME + " bigint, ")
	.append("login_account bigint, table_version integer")
	.append(");")
	.toString();

	/**
	 * This array is public and in the same order as the index constants. Callers that use build
	 * with their own query must request these columns in this order.
	 */
	public static final String[] PROJECTION = new String[]{
		KEY_MAIN_ID, KEY_ID, KEY_OWNER_TYPE, KEY_OWNER_ID, KEY_SSID,
			KEY_CREATOR_UID, KEY_DELETE_UID, KEY_CREATE_TIME
	};
	
	/**
	 * Turns the current row into a DTO. The create time is read as a long, so 1000 becomes a
	 * Timestamp one second after the epoch.
	 */
	public static WifiSettingDTO build(Cursor cursor) {
		if (cursor != null) {
			WifiSettingDTO dto = new WifiSettingDTO();
			dto.setId(cursor.getLong(_ID));
			dto.setOwnerType(cursor.getString(_OWNER_TYPE));
			dto.setOwnerId(cursor.getLong(_OWNER_ID));
			dto.setSsid(cursor.getString(_SSID));
			dto.setCreatorUid(cursor.getLong(_CREATOR_UID));
			dto.setDeleteUid(cursor.getLong(_DELETE_UID));
			dto.setCreateTime(new Timestamp(cursor.getLong(_CREATE_TIME)));

			return dto;
		}
		return null;
	}
	
	/**
	 * Returns null for a null DTO. A null create time leaves that column out of the values instead
	 * of storing a number.
	 */
	private static ContentValues deConstruct(WifiSettingDTO dto) {
		ContentValues values = null;
		
		if (dto != null) {
			values = new ContentValues();
			values.put(KEY_ID, dto.getId());
			values.put(KEY_OWNER_TYPE, dto.getOwnerType());
			values.put(KEY_OWNER_ID, dto.getOwnerId());
			values.put(KEY_SSID, dto.getSsid());
			values.put(KEY_CREATOR_UID, dto.getCreatorUid());
			values.put(KEY_DELETE_UID, dto.getDeleteUid());
			if(dto.getCreateTime() != null) {
				values.put(KEY_CREATE_TIME, dto.getCreateTime().getTime());
			}
		}
		
		return values;
	}
	
	
	public static void updateAll(Context context, String ownerType, Long ownerId, List<WifiSettingDTO> wifiSettingList) {
		synchronized (WifiSettingListCache.class) {
			// The owner type is quoted inline, so ab becomes 'ab', and the owner id is appended as
			// a number, because this clause travels without selection arguments.
			String where = KEY_OWNER_TYPE + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(ownerType)) + " AND " + KEY_OWNER_ID + " = " + ownerId;
			ContentResolver contentResolver = context.getContentResolver();

			// For a null or empty list, this removes the owner's rows and returns without calling
			// the provider function.
			if (wifiSettingList == null || wifiSettingList.size() == 0) {
				contentResolver.delete(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, where, null);
				return;
			}

			ContentValues[] valueses = new ContentValues[wifiSettingList.size()];

			for (int i = 0; i < wifiSettingList.size(); i++) {
				valueses[i] = deConstruct(wifiSettingList.get(i));
			}

			// All rows and the owner clause go to the provider together in one Bundle.
			Bundle b = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, where, null, valueses);
			contentResolver.call(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, "function_cache", null, b);
		}
	}
	
	
	
	/**
	 * Returns this owner's settings in provider order, or an empty list. Here the owner type is
	 * bound as an argument instead of being quoted inline.
	 */
	public static List<WifiSettingDTO> get(Context context, String ownerType, Long ownerId) {
		
		List<WifiSettingDTO> allItems = new ArrayList<WifiSettingDTO>();
		ContentResolver contentResolver = context.getContentResolver();
		String where = KEY_OWNER_TYPE + " = ? AND " + KEY_OWNER_ID + " = " + ownerId;
		String[] whereArgs = new String[]{String.valueOf(ownerType)};

		Cursor cursor = null;
		try {
			cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_WIFI_SETTING_LIST_CACHE, PROJECTION, where, whereArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					allItems.add(build(cursor));
				}
			}
		} finally {
			Utils.close(cursor);
		}

		return allItems;
	}
	
}
