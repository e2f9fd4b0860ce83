/*
 * Caches the topic send-scope list in one content-provider table, with no filtering by token or
 * owner. updateAll flattens the list into ContentValues and hands all rows, with no where clause,
 * to the provider's function_cache call. get reads every row back into TopicScopeDTO objects. The
 * scene token is a plain column taken from each DTO and restored by build.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.ui.forum.TopicScopeDTO;

import java.util.ArrayList;
import java.util.List;

public class TopicSendScopeCache {

	private static final String TAG = TopicSendScopeCache.class.getName();

	public static final String TABLE_NAME = "table_topic_send_scope";
	private static final String KEY_MAIN_ID = "_id";//integer primary key autoincrement
	private static final String KEY_ID = "id";//bigint
	private static final String KEY_PARENT_ID = "parent_id";//bigint
	private static final String KEY_NAME = "name";//text
	private static final String KEY_AVATAR = "avatar";//text
	private static final String KEY_AVATAR_URL = "avatar_url";//text
	private static final String KEY_DESCRIPTION = "description";//text
	private static final String KEY_SCENE_TOKEN = "scene_token";//text
	private static final String KEY_FORUM_ID = "forum_id";//bigint
	private static final String KEY_TARGET_TAG = "target_tag";//text
	private static final String KEY_LEAF_FLAG = "leaf_flag";//integer

	/**
	 * These are indexes into PROJECTION and must follow its order; _id at index 0 is fetched but
	 * never read.
	 */
	private static final int _MAIN_ID = 0;
	private static final int _ID = 1;
	private static final int _PARENT_ID = 2;
	private static final int _NAME = 3;
	private static final int _AVATAR = 4;
	private static final int _AVATAR_URL = 5;
	private static final int _DESCRIPTION = 6;
	private static final int _SCENE_TOKEN = 7;
	private static final int _FORUM_ID = 8;
	private static final int _TARGET_TAG = 9;
	private static final int _LEAF_FLAG = 10;

	/**
	 * login_account and table_version exist in the schema, but this class neither writes nor reads
	 * them.
	 */
	public static final String SQL_CREATE_TABLE = new StringBuilder()
	.append("create table if not exists " + TABLE_NAME + " (")
	.append("_id integer primary key autoincrement, ")
	.append(KEY_ID + " bigint, ")
	.append(KEY_PARENT_ID + " bigint, ")
	.append(KEY_NAME + " text, ")
	.append(KEY_AVATAR + " text, ")
	.append(KEY_AVATAR_URL + " text, ")
	.append(KEY_DESCRIPTION + " text, ")
	.append(KEY_SCENE_TOKEN + " text, ")
	.append(KEY_FORUM_ID + " bigint, ")
	.append(KEY_TARGET_TAG + " text, ")
	.append(KEY_LEAF_FLAG + " integer, ")
	.append("login_account bigint, table_version integer")
	.append("); ")
	.toString();

	private static final String[] PROJECTION = new String[]{
		KEY_MAIN_ID, KEY_ID, KEY_PARENT_ID, KEY_NAME, KEY_AVATAR, KEY_AVATAR_URL, KEY_DESCRIPTION, KEY_SCENE_TOKEN, KEY_FORUM_ID, KEY_TARGET_TAG, KEY_LEAF_FLAG,
	};



	/**
	 * Builds a DTO from the cursor's current row by fixed index. leaf_flag is cast to byte, so
	 * only values from -128 to 127 come back unchanged.
	 */
	private static TopicScopeDTO build(Cursor cursor) {
		if (cursor != null) {
			TopicScopeDTO dto = new TopicScopeDTO();
			dto.setId(cursor.getLong(_ID));
			dto.setParentId(cursor.getLong(_PARENT_ID));	       	
			dto.setName(cursor.getString(_NAME));     	
			dto.setAvatar(cursor.getString(_AVATAR));
			dto.setAvatarUrl(cursor.getString(_AVATAR_URL));
			dto.setDescription(cursor.getString(_DESCRIPTION));
			dto.setSceneToken(cursor.getString(_SCENE_TOKEN));
			dto.setForumId(cursor.getLong(_FORUM_ID));
			dto.setTargetTag(cursor.getString(_TARGET_TAG));
			dto.setLeafFlag((byte) cursor.getInt(_LEAF_FLAG));

			return dto;
		}
		return null;
	}

	/**
	 * Maps every DTO field except _id to its column, leaving _id to the table; returns null for a
	 * null DTO.
	 */
	private static ContentValues deConstruct(TopicScopeDTO dto) {
		if (dto == null) {
			return null;
		}

		ContentValues values = new ContentValues();
		values.put(KEY_ID, dto.getId());
		values.put(KEY_PARENT_ID, dto.getParentId());	       	
		values.put(KEY_NAME, dto.getName());     	
		values.put(KEY_AVATAR, dto.getAvatar());
		values.put(KEY_AVATAR_URL, dto.getAvatarUrl());
		values.put(KEY_DESCRIPTION, dto.getDescription());
		values.put(KEY_SCENE_TOKEN, dto.getSceneToken());
		values.put(KEY_FORUM_ID, dto.getForumId());
		values.put(KEY_TARGET_TAG, dto.getTargetTag());
		values.put(KEY_LEAF_FLAG, dto.getLeafFlag());

		return values;
	}



	/**
	 * Does nothing when the context is null or the list is null or empty, so an empty result
	 * leaves earlier rows in place. Otherwise it builds one ContentValues per DTO, in list order,
	 * and sends them all to the provider in a single call.
	 */
	public synchronized static void updateAll(Context context, List<TopicScopeDTO> topicScopeList) {

		if (context == null || topicScopeList == null || topicScopeList.size() == 0) {
			return;
		}
		ContentResolver contentResolver = context.getContentResolver();

		ContentValues[] valueses = new ContentValues[topicScopeList.size()];

		for(int i = 0; i < topicScopeList.size(); i++) {
			valueses[i] = deConstruct(topicScopeList.get(i));
		}

		// Both the where clause and its arguments are null, so the bundle names no subset of rows.
		Bundle b = CacheUtil.toBundle(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, null, null, valueses);

		contentResolver.call(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, "function_cache", null, b);		
	}


	/**
	 * Returns all rows in provider order as a new list, which is empty if the cursor is null or
	 * has no rows. The context must be non-null.
	 */
	public static List<TopicScopeDTO> get(Context context) {

		List<TopicScopeDTO> allItems = new ArrayList<TopicScopeDTO>();
		ContentResolver contentResolver = context.getContentResolver();

		Cursor cursor = null;
		try{
			cursor = contentResolver.query(CacheProvider.CacheUri.CONTENT_TOPIC_SEND_SCOPE, PROJECTION, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					allItems.add(build(cursor));
				}		
			}
		}finally{
			// The cursor is released in finally, so a failing read still closes it.
			Utils.close(cursor);
		}
		
		return allItems;
	}
}
