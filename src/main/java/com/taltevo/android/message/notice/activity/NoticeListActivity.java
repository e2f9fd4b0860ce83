/*
 * Lists the cached notices of one session as lines of time and body, newest first, and then marks
 * every unread message of the session as read. The route entry rebuilds the session from the
 * route's channel and the current user, derives its identifier and hands it to the intent-based
 * actionActivity. onCreate needs only that identifier and closes when it is missing.
 */
package com.taltevo.android.message.notice.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.rest.messaging.ChannelType;
import com.taltevo.rest.messaging.MessageChannel;
import com.taltevo.rest.messaging.MessageDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices of a session that only informs (a user or group whose messages are notices, route
 * message/notice-list): each notice's text and when it came, the latest first. Opening the list
 * reads them all.
 */
public class NoticeListActivity extends BaseFragmentActivity {
    private static final String KEY_SESSION_IDENTIFIER = "sessionIdentifier";
    private static final String KEY_ID = "id";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CATEGORY_ID = "categoryId";

    /**
     * @param id         the other side of the session
     * @param type       5 for a user's notices, 2 for a group's
     * @param categoryId the notices' category; null for all
     */
    public static void actionActivity(Context context, String sessionIdentifier, Long id, int type, Long categoryId) {
        Intent intent = new Intent(context, NoticeListActivity.class);
        intent.putExtra(KEY_SESSION_IDENTIFIER, sessionIdentifier);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }

    /**
     * From the route: the notices that the channel dstChannel/dstChannelId sends the user, in
     * category categoryId (0 for all).
     */
    @Router(value = "message/notice-list", longParams = {"dstChannelId", "srcChannelId", "senderUid", "categoryId"})
    public static void actionActivity(Context context, Bundle bundle) {
        String dstChannel = bundle.getString("dstChannel");
        long dstChannelId = bundle.getLong("dstChannelId");
        // getLong gives 0 for a missing key, so a missing category and a zero category both mean
        // all categories; for example, 3 stays 3 and 0 becomes null.
        Long categoryId = bundle.getLong("categoryId") == 0 ? null : bundle.getLong("categoryId");
        long uid = LocalPreferences.getUid(context);

        // The session is built from the destination channel, the user's own USER channel and the
        // category as a string. Only its derived identifier is passed on.
        List<MessageChannel> participants = new ArrayList<>();
        participants.add(new MessageChannel(dstChannel, String.valueOf(dstChannelId)));
        participants.add(new MessageChannel(ChannelType.USER.getCode(), String.valueOf(uid)));
        MessageSession session = new MessageSession();
        session.setParticipants(participants);
        session.setCategoryId(categoryId == null ? null : String.valueOf(categoryId));
        // Group channels map to type 2, and every other channel to 5.
        int type = ChannelType.GROUP.getCode().equals(dstChannel) ? 2 : 5;
        actionActivity(context, session.getSessionIdentifier(), dstChannelId, type, categoryId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);

        String sessionIdentifier = getIntent().getStringExtra(KEY_SESSION_IDENTIFIER);
        // Without an identifier there is nothing to query, so the screen closes; the empty
        // ListView has already been set.
        if (sessionIdentifier == null) {
            finish();
            return;
        }
        // Loaded once into a fixed list, so later changes to the cache do not show until the
        // screen is opened again.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, loadNotices(sessionIdentifier)));

        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // Marks only rows still unread, across the whole session regardless of category.
        getContentResolver().update(CacheProvider.CacheUri.CONVERSATION_MESSAGE, values,
                "session_identifier=? AND is_read=0", new String[]{sessionIdentifier});
    }

    private List<String> loadNotices(String sessionIdentifier) {
        List<String> notices = new ArrayList<>();
        // Only the json column is read. Rows come in descending _id order, which puts the most
        // recently inserted first.
        Cursor cursor = getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE, new String[]{"json"},
                "session_identifier=?", new String[]{sessionIdentifier}, "_id DESC");
        // A null cursor gives an empty list.
        if (cursor == null) {
            return notices;
        }
        try {
            while (cursor.moveToNext()) {
                MessageDTO message = MessageDTO.fromJson(cursor.getString(0));
                if (message == null) {
                    continue;
                }
                // A row without a create time shows an empty time line, and a null body shows as
                // an empty second line.
                String time = message.getCreateTime() == null ? "" : MessageUtils.getTime(this, message.getCreateTime(), true);
                notices.add(time + "\n" + (message.getBody() == null ? "" : message.getBody()));
            }
        } finally {
            // Closed in finally so that the cursor is released even if an exception leaves the
            // loop early.
            cursor.close();
        }
        return notices;
    }
}
