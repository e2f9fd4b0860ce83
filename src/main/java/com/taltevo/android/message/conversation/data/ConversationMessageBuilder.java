/*
 * Converts between ConversationMessage objects and rows of the message table: fill reads a cursor
 * by fixed column index, and toContentValues writes the fields back. Cursors passed to build or
 * loadOrUpdate must have been queried with PROJECTION, since fill depends on its column order.
 */
package com.taltevo.android.message.conversation.data;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The table of conversation messages and the ConversationMessage of a row (columns as PROJECTION).
 */
public class ConversationMessageBuilder {
    public static final String TABLE_NAME = "table_conversation_message";
    public static final String KEY_ID = "_id";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_SENDER = "sender";
    public static final String KEY_BODY_TYPE = "body_type";
    public static final String KEY_JSON = "json";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_IS_READ = "is_read";
    public static final String KEY_STATE = "state";
    public static final String KEY_STORE_SEQUENCE = "store_sequence";

    /**
     * The order here is the column index fill reads, from _id at 0 through store_sequence at 8.
     */
    public static final String[] PROJECTION = {KEY_ID, KEY_SESSION_IDENTIFIER, KEY_SENDER, KEY_BODY_TYPE, KEY_JSON,
            KEY_CREATE_TIME, KEY_IS_READ, KEY_STATE, KEY_STORE_SEQUENCE};

    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_SESSION_IDENTIFIER + " text, "
            + KEY_SENDER + " bigint, "
            + KEY_BODY_TYPE + " text, "
            + KEY_JSON + " text, "
            + KEY_CREATE_TIME + " bigint, "
            + KEY_IS_READ + " integer default 0, "
            + KEY_STATE + " integer default 0, "
            + KEY_STORE_SEQUENCE + " bigint, "
            + "login_account bigint, "
            + "table_version integer);";

    public static ConversationMessage build(Cursor cursor) {
        return fill(new ConversationMessage(), cursor);
    }

    /**
     * The message at path updated from the row, or a new one for the path when none is in use.
     */
    public static PathObject loadOrUpdate(Path path, Cursor cursor) {
        PathObject object = PathObject.peek(path);
        // An object of another kind at the path is not reused; a new message is made for the path
        // instead.
        ConversationMessage message = object instanceof ConversationMessage ? (ConversationMessage) object : new ConversationMessage(path);
        return fill(message, cursor);
    }

    public static ContentValues toContentValues(ConversationMessage message) {
        // id is not written, so an insert gets a new _id from autoincrement.
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, message.sessionIdentifier);
        values.put(KEY_SENDER, message.sender);
        values.put(KEY_BODY_TYPE, message.bodyType);
        values.put(KEY_JSON, message.json);
        values.put(KEY_CREATE_TIME, message.createTime);
        // Stored as 1 or 0, which fill reads back with != 0.
        values.put(KEY_IS_READ, message.isRead ? 1 : 0);
        values.put(KEY_STATE, message.state);
        values.put(KEY_STORE_SEQUENCE, message.storeSequence);
        return values;
    }

    private static ConversationMessage fill(ConversationMessage message, Cursor cursor) {
        message.id = cursor.getInt(0);
        message.sessionIdentifier = cursor.getString(1);
        message.sender = cursor.getLong(2);
        message.bodyType = cursor.getString(3);
        message.json = cursor.getString(4);
        // Checked for null first, so a missing time stays null instead of becoming a number.
        message.createTime = cursor.isNull(5) ? null : cursor.getLong(5);
        message.isRead = cursor.getInt(6) != 0;
        message.state = cursor.getInt(7);
        // A null column leaves the field as it was: MAX_VALUE for a new message, or the earlier
        // value of one reused by loadOrUpdate.
        if (!cursor.isNull(8)) {
            message.storeSequence = cursor.getLong(8);
        }
        return message;
    }
}
