/*
 * Stores one draft per conversation: update replaces or removes the session's row, and
 * getEditTextCache reads the text and save time back into a ConversationDraft. Replacing goes
 * through the provider's delete-then-insert call keyed by session identifier, so update leaves at
 * most a single row for the session. The stored time is the moment of saving in milliseconds.
 */
package com.taltevo.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.conversation.ConversationDraft;
import com.taltevo.android.utils.Utils;

/**
 * Keeps the unsent text of each conversation (its session identifier) with the time it was saved.
 */
public class ConversationEditCache {

    public static final String TABLE_NAME = "table_conversation_edit_cache";
    public static final String KEY_MAIN_ID = "_id";
    public static final String KEY_SESSION_IDENTIFIER = "session_identifier";
    public static final String KEY_TEXT = "text";
    public static final String KEY_TIME = "time";
    /**
     * Column indexes in PROJECTION: text is 2 and time 3, after _id and session_identifier.
     */
    private static final int _TEXT = 2;
    private static final int _TIME = 3;
    public static final String[] PROJECTION = {
            KEY_MAIN_ID,
            KEY_SESSION_IDENTIFIER,
            KEY_TEXT,
            KEY_TIME
    };
    /**
     * time is bigint because System.currentTimeMillis values do not fit a 32-bit int.
     */
    public static final String SQL_CREATE_TABLE = "create table if not exists "
            + TABLE_NAME
            + " ("
            + KEY_MAIN_ID + " integer primary key autoincrement, "
            + KEY_SESSION_IDENTIFIER + " text, "
            + KEY_TEXT + " text, "
            + KEY_TIME + " bigint, "
            + "login_account bigint, "
            + "table_version integer);";

    /**
     * Saves text as the draft of the session, stamped with the current time; a null or empty text
     * removes the draft.
     */
    public static synchronized void update(Context context, String sessionIdentifier, String text) {
        // The class lock keeps two saves of this class from mixing their delete and replace calls
        // within this process.
        String where = KEY_SESSION_IDENTIFIER + " = ?";
        String[] whereArgs = new String[]{sessionIdentifier};
        // An empty draft is deleted rather than stored, so a later read returns null instead of a
        // draft with empty text.
        if (Utils.isNullString(text)) {
            context.getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, where, whereArgs);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(KEY_SESSION_IDENTIFIER, sessionIdentifier);
        values.put(KEY_TEXT, text);
        // Milliseconds since the epoch at the moment of saving; getEditTextCache reads it back
        // with getLong.
        values.put(KEY_TIME, System.currentTimeMillis());
        Bundle bundle = CacheUtil.toBundle(CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, where, whereArgs, new ContentValues[]{values});
        context.getContentResolver().call(CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, CacheProvider.FUNCTION_CACHE, null, bundle);
    }

    /**
     * The draft of the session; null when it has none.
     */
    public static ConversationDraft getEditTextCache(Context context, String sessionIdentifier) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_EDIT_TEXT_CACHE, PROJECTION,
                    KEY_SESSION_IDENTIFIER + " = ?", new String[]{sessionIdentifier}, null);
            // If more than one row exists for the session, the first one wins.
            if (cursor != null && cursor.moveToFirst()) {
                ConversationDraft draft = new ConversationDraft();
                draft.setText(cursor.getString(_TEXT));
                draft.setTime(cursor.getLong(_TIME));
                return draft;
            }
        } finally {
            // Runs before the draft reaches the caller, so the cursor is never left open.
            Utils.close(cursor);
        }
        return null;
    }
}
