/*
 * Stores workflow search history words, one per row, in a single provider table whose text column
 * is named json. Words are added one at a time through bulkInsert, listed in provider order, or
 * all cleared together.
 */
package com.taltevo.android.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorkflowSearchCache { 

	// 工作流搜索历史

	public static final String TABLE_NAME = "table_workflow_search";
	public static final String KEY_MAIN_ID = "_id";//integer primary key autoincrement
	public static final String KEY_WORD = "json";//text

	/**
	 * These are positions within PROJECTION; build reads index 1, the word column.
	 */
	public static final int _MAIN_ID = 0; 
	public static final int _WORD = 1;

	public static final String SQL_CREATE_TABLE = new StringBuilder()
	.append("create table if not exists " + TABLE_NAME + " (")
	.append("_id integer primary key autoincrement, ") 
	.append(KEY_WORD + " text, ") 
	.append("login_account bigint, table_version integer")
	.append("); ")
	.toString();

	public static final String[] PROJECTION = new String[]{
		KEY_MAIN_ID, KEY_WORD,
	};
	
	
	public static String build(Cursor cursor) {
		if (cursor != null) {
			return cursor.getString(WorkflowSearchCache._WORD);
		}
		return null;
	}

	public static ContentValues deContruct(String word) {

		ContentValues values = new ContentValues();
		values.put(WorkflowSearchCache.KEY_WORD, word);
		return values;
	}

	/**
	 * 获取所有的历史记录记录
	 */
	public static List<String> getAllItems(Context context){
		// Each row becomes one string, and a row holding a null word adds a null entry. The list
		// is empty, but never null, when there are no rows.
		ContentResolver resolver = context.getContentResolver();
		List<String> allItems = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(CacheProvider.CacheUri.WORKFLOW_SEAERCH, WorkflowSearchCache.PROJECTION, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					allItems.add(WorkflowSearchCache.build(cursor));
				}
			}
		} finally {
			Utils.close(cursor);
		}
		return allItems;
	}
	
	/**
	 * 清除历史记录
	 */
	public static int deleteAllItems(Context context) {
		
		ContentResolver resolver = context.getContentResolver();
		
		if(resolver != null) {
			// Passing no where clause targets every row. The returned count comes from the
			// provider, and 0 is returned when no resolver is available.
			return resolver.delete(CacheProvider.CacheUri.WORKFLOW_SEAERCH, null, null);
		}
		return 0;
	}
	
	/**
	 * 增量更新一个记录
	 */
	public static synchronized void incrementUpdate(Context context, String word) {

		ContentResolver resolver = context.getContentResolver();
		// The word is wrapped in a one-element array. Nothing here checks for an existing equal
		// word, so repeating a search adds another row.
		ContentValues[] valueses = new ContentValues[] { WorkflowSearchCache.deContruct(word) };
		resolver.bulkInsert(CacheProvider.CacheUri.WORKFLOW_SEAERCH, valueses);
	}
}
