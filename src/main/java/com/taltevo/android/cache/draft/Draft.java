/*
 * Stores text drafts through a content provider under a pair of string keys. The lookup columns
 * hold each key's Java hashCode, and the original strings sit alongside in text columns. Both save
 * and saveMap first delete the existing rows for their key, so save replaces one (main, sub) entry
 * and saveMap replaces every entry under a main key. Reads match on the same hashed columns: get
 * returns one content string, getMap collects each sub-key hash with its content, and hasDraft
 * counts the rows under a main key.
 */
package com.taltevo.android.cache.draft;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.utils.Utils;

public class Draft {

    private static final Uri URL_DRAFT = CacheProvider.CacheUri.CONTENT_DRAFT;
    /**
     * Both placeholders are bound to String.valueOf of a hashCode, so a mainKey of "123" is
     * matched as "48690" (49*31*31 + 50*31 + 51).
     */
    private static final String SELECTION = "cache_main_key=? AND cache_sub_key=?";
    /**
     * The column order is relied on by index: get and getMap read 0 as the sub-key hash and 1 as
     * the content.
     */
    private static final String[] QUERY_PROJECTION = new String[]{
            "cache_sub_key",
            "cache_content",
    };
    /**
     * A single aggregate column, which hasDraft reads as an int at index 0.
     */
    private static final String[] QUERY_COUNT_PROJECTION = new String[]{
            "count(*)",
    };

    /**
     * @param mainKey 唯一key. 如:帖子id;论坛id
     * @param subKey  子key. 如:评论id;"new"
     */
    public static void save(Context context, String mainKey, String subKey, String content) {
        // A null subKey is stored and looked up as the empty string, so save and get with a null
        // subKey reach the same row.
        if (subKey == null) {
            subKey = "";
        }

        // Deleting before inserting keeps at most one row per hashed (main, sub) pair. When the
        // content is empty, the call therefore acts purely as a delete.
        del(context, mainKey, subKey);   //先删除

        if (TextUtils.isEmpty(content)) {
            return;
        }

        ContentValues values = new ContentValues();
        values.put("cache_main_key", mainKey.hashCode());
        values.put("cache_sub_key", subKey.hashCode());
        values.put("cache_main_key_text", mainKey);
        values.put("cache_sub_key_text", subKey);
        values.put("cache_content", content);

        context.getContentResolver().insert(URL_DRAFT, values);
    }

    public static void del(Context context, String mainKey, String subKey) {
        context.getContentResolver().delete(URL_DRAFT, SELECTION, new String[]{String.valueOf(mainKey.hashCode()), String.valueOf(subKey.hashCode())});
    }

    public static void del(Context context, String mainKey) {
        // The hash is written into the selection as an integer literal, so a negative hash such as
        // -5 gives "cache_main_key=-5", which still parses.
        context.getContentResolver().delete(URL_DRAFT, "cache_main_key=" + mainKey.hashCode(), null);
    }

    /**
     * @param mainKey 唯一key. 如:论坛id
     */
    public static boolean hasDraft(Context context, String mainKey) {
        Cursor cursor = context.getContentResolver().query(URL_DRAFT, QUERY_COUNT_PROJECTION, "cache_main_key=" + mainKey.hashCode(), null, null);
        boolean exists = false;
        // A row exists only when the counted value read from the first row is above zero. A null
        // cursor or no first row reads as no draft.
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getInt(0) > 0) {
                exists = true;
            }
        }
        Utils.close(cursor);
        return exists;
    }

    /**
     * @param mainKey 唯一key. 如:论坛id; 订单id
     * @param subKey  子key. 如:评论id;"new"
     */
    public static String get(Context context, String mainKey, String subKey) {
        if (subKey == null) {
            subKey = "";
        }

        String result = null;
        // Only the first matching row is read, even if several rows share the hashed pair.
        Cursor cursor = context.getContentResolver().query(URL_DRAFT, QUERY_PROJECTION, SELECTION, new String[]{String.valueOf(mainKey.hashCode()), String.valueOf(subKey.hashCode())}, null);
        if (cursor != null && cursor.moveToFirst()) {
            result = cursor.getString(1);//Cache_Content index
        }

        Utils.close(cursor);
        return result;
    }

    /**
     * @param mainKey 唯一key. 如:论坛id; 订单id。
     * @return 返回数据列表
     */
    public static SparseArray<String> getMap(Context context, String mainKey) {
        SparseArray<String> map = new SparseArray<>();
        Cursor cursor = context.getContentResolver().query(URL_DRAFT, QUERY_PROJECTION, "cache_main_key=" + mainKey.hashCode(), null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The key is the integer sub-key hash, not the text, and a later row with the same
                // hash overwrites an earlier one in the array.
                map.put(cursor.getInt(0), cursor.getString(1));//Cache_Sub_Key index, Cache_Content index
            }
        }
        Utils.close(cursor);
        return map;
    }

    /**
     * @param mainKey 唯一key. 如:论坛id; 订单id
     * @param map     数据列表
     */
    public static void saveMap(Context context, String mainKey, SparseArray<String> map) {
        // Clearing every row under the main key first means that sub keys missing from the map are
        // removed. A null or empty map turns the call into a pure delete.
        del(context, mainKey);  //先删除
        if (map == null || map.size() == 0) {
            return;
        }

        ContentValues[] valuesArray = new ContentValues[map.size()];
        ContentValues values;

        int size = map.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(map.valueAt(i))) {
                values = new ContentValues();
                values.put("cache_main_key", mainKey.hashCode());   //帖子id
                values.put("cache_main_key_text", mainKey);   //帖子id
                // The map key is written as is into the hashed sub-key column, so a map from
                // getMap round-trips with the same integer keys.
                values.put("cache_sub_key", map.keyAt(i));   //评论id
                values.put("cache_content", map.valueAt(i));    //评论内容

                valuesArray[i] = values;
            }
        }

        context.getContentResolver().bulkInsert(URL_DRAFT, valuesArray);
    }
}
