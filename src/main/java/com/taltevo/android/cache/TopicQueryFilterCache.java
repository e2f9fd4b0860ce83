/*
 * Caches the topic filter entries of each scene token in a content-provider table, converting
 * between TopicFilterDTO objects and ContentValues rows. update upserts one entry matched by token
 * and id. updateAll sends a token's whole list to the provider's function_cache call, or deletes
 * that token's rows when the list is empty. get returns all entries of a token, and getCurrentItem
 * returns the first one with default flag 1. The two writers share the class monitor, so within
 * one process they never overlap, while the readers take no lock.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.ui.forum.TopicFilterDTO;

import java.util.ArrayList;
import java.util.List;

public class TopicQueryFilterCache {

	private static final String TAG = TopicQueryFilterCache.class.getName();

	public static final String TABLE_NAME = "table_topic_query_filter";
	private static final String KEY_MAIN_ID = "_id";//integer primary key autoincrement
	private static final String KEY_ID = "id";//bigint
	private static final String KEY_PARENT_ID = "parent_id";//bigint
	private static final String KEY_NAME = "name";//text
	private static final String KEY_DESCRIPTION = "description";//text
	private static final String KEY_AVATAR = "avatar";//text
	private static final String KEY_AVATAR_URL = "avatar_url";//text
	private static final String KEY_ACTION_URL = "action_url";//text
	private static final String KEY_DEFAULT_FLAG = "default_flag";//integer
	private static final String KEY_LEAF_FLAG = "leaf_flag";//integer
	private static final String KEY_SCENE_TOKEN = "scene_token";//text

	/**
	 * Each value must equal its key's position in PROJECTION, which build relies on; _id at index
	 * 0 is fetched but not read.
	 */
	private static final int _MAIN_ID = 0;
	private static final int _ID = 1;
	private static final int _PARENT_ID = 2;
	private static final int _NAME = 3;
	private static final int _DESCRIPTION = 4;
	private static final int _AVATAR = 5;
	private static final int _AVATAR_URL = 6;
	private static final int _ACTION_URL = 7;
	private static final int _DEFAULT_FLAG = 8;
	private static final int _LEAF_FLAG = 9;
	private static final int _SCENE_TOKEN = 10;

	/**
	 * The login_account and table_version columns are created here but are never written or read
	 * by this class.
	 */
	public static final String SQL_CREATE_TABLE = new StringBuilder()
	.append("create table if not exists " + TABLE_NAME + " (")
	.append("_id integer primary key autoincrement, ")
	.append(KEY_ID + " bigint, ")
	.append(KEY_PARENT_ID + " bigint, ")
	.append(KEY_NAME + " text, ")
	.append(KEY_DESCRIPTION + " text, ")
	.append(KEY_AVATAR + " text, ")
	.append(KEY_AVATAR_URL + " text, ")
	.append(KEY_ACTION_URL + " text, ")
	.append(KEY_DEFAULT_FLAG + " integer, ")
	.append(KEY_LEAF_FLAG + " integer, ")
	.append(KEY_SCENE_TOKEN + " text, ")
	.append("login_account bigint, table_version integer")
	.append("); ")
	.toString();

	private static final String[] PROJECTION = new String[]{
		KEY_MAIN_ID, KEY_ID, KEY_PARENT_ID, KEY_NAME, KEY_DESCRIPTION, KEY_AVATAR, KEY_AVATAR_URL, KEY_ACTION_URL, KEY_DEFAULT_FLAG, KEY_LEAF_FLAG,
		KEY_SCENE_TOKEN,
	};

	/**
	 * Copies the cursor's current row into a new DTO by fixed column index. Flags are cast to
	 * byte, so a stored 1 stays 1, but 300 would wrap to 44.
	 */
	private static TopicFilterDTO build(Cursor cursor) {
		if (cursor != null) {
			TopicFilterDTO dto = new TopicFilterDTO();
			dto.setId(cursor.getLong(_ID));
			dto.setParentId(cursor.getLong(_PARENT_ID));
			dto.setName(cursor.getString(_NAME));
			dto.setDescription(cursor.getString(_DESCRIPTION));

			dto.setAvatar(cursor.getString(_AVATAR));
			dto.setAvatarUrl(cursor.getString(_AVATAR_URL));

			dto.setActionUrl(cursor.getString(_ACTION_URL));
			dto.setDefaultFlag((byte) cursor.getInt(_DEFAULT_FLAG));
			dto.setLeafFlag((byte) cursor.getInt(_LEAF_FLAG));

			return dto;
		}
		return null;
	}

	/**
	 * Takes the scene token from the argument rather than from the DTO, and leaves out _id;
	 * returns null for a null DTO.
	 */
	private static ContentValues deConstruct(String sceneToken, TopicFilterDTO dto) {
		if (dto == null) {
			return null;
		}

		ContentValues values = new ContentValues();
		values.put(KEY_ID, dto.getId());
		values.put(KEY_PARENT_ID, dto.getParentId());
		values.put(KEY_NAME, dto.getName());
		values.put(KEY_DESCRIPTION, dto.getDescription());

		values.put(KEY_AVATAR, dto.getAvatar());
		values.put(KEY_AVATAR_URL, dto.getAvatarUrl());

		values.put(KEY_ACTION_URL, dto.getActionUrl());
		values.put(KEY_DEFAULT_FLAG, dto.getDefaultFlag());
		values.put(KEY_LEAF_FLAG, dto.getLeafFlag());

		values.put(KEY_SCENE_TOKEN, sceneToken);

		return values;
	}

	/**
	 * Upserts one entry: a query with the same where clause decides between update and insert.
	 * Returns false only for a null context or dto; otherwise it returns true from either branch.
	 */
	public synchronized static boolean update(Context context, String sceneToken, TopicFilterDTO dto) {
		if (context == null || dto == null) {
			return false;
		}

		ContentResolver contentResolver = context.getContentResolver();
		ContentValues values = deConstruct(sceneToken, dto);

		boolean ret = false;


		Cursor cursor = null;
		// The id is appended as a number and the token is bound through whereArgs. Because the
		// update reuses this clause, it changes every row the query found.
		String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_ID + " = " + dto.getId();
		String[] whereArgs = new String[]{String.valueOf(sceneToken)};
		try{
			if (values != null) {
				cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION, where, whereArgs, null);
				if (cursor != null && cursor.getCount() > 0) {
					cursor.moveToFirst();
					contentResolver.update(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER,values,where,whereArgs);
					ret = true;
				}else {
					contentResolver.insert(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, values);
					ret = true;
				}				
			}	
		}finally{
			Utils.close(cursor);
		}
		return ret;
	}



	public static void updateAll(Context context, String sceneToken, List<TopicFilterDTO> dtoList) {
		synchronized (TopicQueryFilterCache.class) {
			// The token is quoted inline, so abc becomes 'abc', because neither the delete nor the
			// bundle carries selection arguments.
			String where = KEY_SCENE_TOKEN + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(sceneToken));
			ContentResolver contentResolver = context.getContentResolver();

			// For a null or empty list, this deletes the token's rows and returns without calling
			// the provider function.
			if(dtoList == null || dtoList.size() == 0) {
				contentResolver.delete(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, where, null);
				return;
			}

			ContentValues[] valueses = new ContentValues[dtoList.size()];

			for(int i = 0; i < dtoList.size(); i++) {	
				valueses[i] = deConstruct(sceneToken, dtoList.get(i));
			}	

			// The URI, the where clause and all row values travel to the provider together in one
			// Bundle.
			Bundle b = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, where, null, valueses);
			contentResolver.call(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, "function_cache", null, b);	
		}	
	}




	/**
	 * Returns the token's entries in provider order. The list is empty, never null, when nothing
	 * matches or no cursor comes back.
	 */
	public static List<TopicFilterDTO> get(Context context, String sceneToken) {
		List<TopicFilterDTO> allItems = new ArrayList<TopicFilterDTO>();
		ContentResolver contentResolver = context.getContentResolver();
		String where = KEY_SCENE_TOKEN + " = ?";
		String[] whereArgs = new String[]{String.valueOf(sceneToken)};

		Cursor cursor = null;
		try{
			cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION, where, whereArgs, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					allItems.add(build(cursor));
				}		
			}
		}finally{
			Utils.close(cursor);
		}
	
		return allItems;
	}

	/**
	 * When no row has default flag 1, the result is a fresh empty DTO rather than null, so a null
	 * check cannot detect absence.
	 */
	public static TopicFilterDTO getCurrentItem(Context context, String sceneToken) {

		TopicFilterDTO dto = new TopicFilterDTO();
		ContentResolver contentResolver = context.getContentResolver();
		String where = KEY_SCENE_TOKEN + " = ? AND " + KEY_DEFAULT_FLAG + " = 1";
		String[] whereArgs = new String[]{String.valueOf(sceneToken)};

		Cursor cursor = null;
		try{
			cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_QUERY_FILTER, PROJECTION, where, whereArgs, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					dto = build(cursor);
				}		
			}
		}finally{
			Utils.close(cursor);
		}
		
		return dto;
	}
}
