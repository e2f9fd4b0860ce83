/*
 * Table schema and row mapping for stored messages. SQL_CREATE_TABLE defines the columns, and
 * toContentValues fills all of them from a BaseMessage except _id and table_version.
 */
package com.taltevo.android.message;

import android.content.ContentValues;

/**
 * The table of fetched messages (CacheProvider.CacheUri.BASE_MESSAGE) and the row of a BaseMessage.
 */
public class BaseMessageBuilder {
    public static final String TABLE_NAME = "table_base_message";
    public static final String KEY_ID = "_id";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";
    public static final String KEY_JSON = "json";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";

    /**
     * "if not exists" makes repeated runs do nothing once the table exists; SQLite assigns _id on
     * insert.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_APP_ID + " bigint, "
            + KEY_STORE_SEQUENCE + " bigint, "
            + KEY_JSON + " text, "
            + KEY_LOGIN_ACCOUNT + " bigint, "
            + "table_version integer);";

    public static ContentValues toContentValues(BaseMessage message) {
        ContentValues values = new ContentValues();
        // A null appId is stored as SQL NULL, while the primitive fields always hold a number.
        values.put(KEY_APP_ID, message.appId);
        values.put(KEY_STORE_SEQUENCE, message.storeSequence);
        values.put(KEY_JSON, message.json);
        values.put(KEY_LOGIN_ACCOUNT, message.loginAccount);
        return values;
    }
}
