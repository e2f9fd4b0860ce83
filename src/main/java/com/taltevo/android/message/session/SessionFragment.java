/*
 * Lists the user's conversations from the local message cache. onResume loads snapshots on the app
 * thread pool, and the callback replaces mSnapshots and builds a new plain text adapter from it.
 * The callback acts only while the view exists and the fragment is attached. mSnapshots serves
 * both the rows and the click listener, so list position i always maps to mSnapshots.get(i). The
 * list is rebuilt on every resume, so new messages appear when the user returns to the screen.
 * onDestroyView nulls mListView, and the callback checks that to drop results that arrive too
 * late.
 */
package com.taltevo.android.message.session;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.message.MessageUtils;
import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.message.conversation.MessageSnapshotMaker;
import com.taltevo.android.message.conversation.data.MessageSnapshot;
import com.taltevo.android.message.conversation.ui.ConversationActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's conversations (route message/index), the latest first: each row shows the
 * conversation's title, its last message and when it came, and how many messages are unread;
 * tapping a row opens the conversation.
 */
public class SessionFragment extends BaseFragment {

    private ListView mListView;
    /**
     * Backs both the rows and the click listener. It is replaced only in the load callback,
     * together with a new adapter, so positions stay in step.
     */
    private final List<MessageSnapshot> mSnapshots = new ArrayList<>();

    @Router("message/index")
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, SessionFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListView = new ListView(inflater.getContext());
        mListView.setOnItemClickListener((parent, view, position, id) ->
                ConversationActivity.actionActivity(getContext(), mSnapshots.get(position).key, false));
        return mListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        TaltevoApp.getThreadPool().submit(jc -> loadSnapshots(TaltevoApp.getContext()), future -> {
            // The load can finish after onDestroyView or after the fragment was detached. Its
            // result is then dropped, rather than touching a null list or calling requireContext,
            // which would throw.
            if (mListView == null || !isAdded()) {
                return;
            }
            mSnapshots.clear();
            mSnapshots.addAll(future.get());
            List<String> rows = new ArrayList<>();
            for (MessageSnapshot snapshot : mSnapshots) {
                rows.add(toRow(snapshot));
            }
            // A new adapter is made each time. getView limits each row to two lines, matching
            // toRow's title line and content line.
            mListView.setAdapter(new ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, rows) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView view = (TextView) super.getView(position, convertView, parent);
                    view.setMaxLines(2);
                    return view;
                }
            });
        }, false);
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a load finishing after the view is gone is ignored by the check in
        // onResume.
        mListView = null;
        super.onDestroyView();
    }

    /**
     * Builds two lines. For example, title "Team" with 3 unread messages and a time gives "Team
     * (3)  <time>", then a newline and the last message. A null title or content becomes empty,
     * and zero unread adds nothing.
     */
    private String toRow(MessageSnapshot snapshot) {
        StringBuilder row = new StringBuilder(snapshot.title == null ? "" : snapshot.title);
        if (snapshot.unreadCount > 0) {
            row.append(" (").append(snapshot.unreadCount).append(')');
        }
        if (snapshot.time != null) {
            row.append("  ").append(MessageUtils.getTime(requireContext(), snapshot.time));
        }
        row.append('\n').append(snapshot.content == null ? "" : snapshot.content);
        return row.toString();
    }

    /**
     * A snapshot of each session that has messages, the one with the latest message first.
     */
    private static List<MessageSnapshot> loadSnapshots(Context context) {
        List<MessageSnapshot> snapshots = new ArrayList<>();
        // The selection text is written so that, set inside the WHERE clause's parentheses, it
        // closes them, adds GROUP BY session_identifier and reopens them. With max(_id) this
        // yields one row per session, carrying its newest message id, and last_id DESC puts the
        // most recent session first.
        Cursor cursor = context.getContentResolver().query(CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                new String[]{"session_identifier", "max(_id) AS last_id"}, "1=1)) GROUP BY session_identifier, ((1", null, "last_id DESC");
        // A null cursor yields an empty list, so the screen shows no rows.
        if (cursor == null) {
            return snapshots;
        }
        try {
            while (cursor.moveToNext()) {
                MessageSession session = TaltevoApp.getUserMessageApp().getMessageSession(cursor.getString(0));
                // Sessions the message app does not return, and sessions without a snapshot, are
                // skipped, so the list can hold fewer rows than the query.
                if (session == null) {
                    continue;
                }
                MessageSnapshot snapshot = new MessageSnapshotMaker(context, session).getMessageSnapshot();
                if (snapshot != null) {
                    snapshots.add(snapshot);
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if building a snapshot throws.
            cursor.close();
        }
        return snapshots;
    }
}
