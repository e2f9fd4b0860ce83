/*
 * Stores and looks up per-session key/value rows through the content resolver at
 * CacheUri.ASSIST_INFO. Writers go through saveInfo, which keeps one row per session and key.
 * Readers ask either for that exact row or, through getMostAppropriateInfo, fall back to the
 * newest non-null value for the key from any session.
 */
package com.taltevo.android.message.conversation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.data.AssistInfo;

/**
 * What is known about the participants of the user's conversations (table_assist_info): values
 * under keys like "user/name/42", "group/name/7" or "user/message/mute/42", each kept per session,
 * as the session's loads found them.
 */
public class AssistInfoProvider {
    public static final String TABLE_NAME = "table_assist_info";
    public static final String KEY_ID = "_id";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_TAG_KEY = "tag_key";
    public static final String KEY_TAG_VALUE = "tag_value";
    /**
     * The login_account and table_version columns are part of the table but are never set by
     * saveInfo.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists " + TABLE_NAME + " ("
            + KEY_ID + " integer primary key autoincrement, "
            + KEY_SESSION_IDENTIFIER + " text, "
            + KEY_TAG_KEY + " text, "
            + KEY_TAG_VALUE + " text, "
            + "login_account bigint, "
            + "table_version integer);";

    private static final String[] PROJECTION_VALUE = {KEY_TAG_VALUE};

    private final Context context;

    public AssistInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Keeps the info's value under its key for its session, in place of the one kept before.
     */
    public void saveInfo(AssistInfo info) {
        String where = KEY_SESSION_IDENTIFIER + "=? AND " + KEY_TAG_KEY + "=?";
        String[] whereArgs = {info.sessionIdentifier, info.tagKey};
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, info.sessionIdentifier);
        values.put(KEY_TAG_KEY, info.tagKey);
        values.put(KEY_TAG_VALUE, info.tagValue);
        // It updates first and inserts only when no row matched, so repeated saves for the same
        // session and key keep a single row instead of adding a new one each time.
        if (context.getContentResolver().update(CacheProvider.CacheUri.ASSIST_INFO, values, where, whereArgs) == 0) {
            context.getContentResolver().insert(CacheProvider.CacheUri.ASSIST_INFO, values);
        }
    }

    /**
     * The value kept under key for the session; null when there is none.
     */
    public String getInfoValue(String sessionIdentifier, String key) {
        return queryValue(KEY_SESSION_IDENTIFIER + "=? AND " + KEY_TAG_KEY + "=?", new String[]{sessionIdentifier, key});
    }

    /**
     * The session's own value under key, else the latest one any session found (a name known from
     * another conversation); null when none has.
     */
    public String getMostAppropriateInfo(String sessionIdentifier, String key) {
        String value = getInfoValue(sessionIdentifier, key);
        if (value == null) {
            // A row of this session that holds null also leads here, since getInfoValue returns
            // null for it; the fallback ignores the session and skips null values.
            value = queryValue(KEY_TAG_KEY + "=? AND " + KEY_TAG_VALUE + " IS NOT NULL", new String[]{key});
        }
        return value;
    }

    private String queryValue(String selection, String[] selectionArgs) {
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.ASSIST_INFO, PROJECTION_VALUE,
                selection, selectionArgs, KEY_ID + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            // The cursor is closed even when reading throws; a null cursor or no match gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
