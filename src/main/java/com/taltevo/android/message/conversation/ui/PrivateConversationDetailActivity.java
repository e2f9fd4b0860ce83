/*
 * Shows the other side's name, looked up through the assist info provider for the session, and a
 * button that deletes all cached messages of the session and closes the screen. The session
 * identifier and target id travel in the intent built by actionActivity.
 */
package com.taltevo.android.message.conversation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.provider.CacheProvider;

/**
 * The details of a conversation with one other side (a user, or a sender of notices): who it is,
 * and clearing the conversation's messages.
 */
public class PrivateConversationDetailActivity extends BaseFragmentActivity {
    private static final String KEY_SESSION_IDENTIFIER = "sessionIdentifier";
    private static final String KEY_TARGET_ID = "targetId";

    /**
     * Started without a request code, so the caller gets no result after the history is cleared.
     */
    public static void actionActivity(Activity activity, String sessionIdentifier, long targetId, boolean hasCategoryId, boolean u2u) {
        Intent intent = new Intent(activity, PrivateConversationDetailActivity.class);
        intent.putExtra(KEY_SESSION_IDENTIFIER, sessionIdentifier);
        intent.putExtra(KEY_TARGET_ID, targetId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String sessionIdentifier = getIntent().getStringExtra(KEY_SESSION_IDENTIFIER);
        long targetId = getIntent().getLongExtra(KEY_TARGET_ID, 0);
        // The lookup key is "user/name/" plus the id; for example, id 7 looks up "user/name/7". A
        // missing id reads as 0.
        String name = TaltevoApp.getUserMessageApp().getAssistInfoProvider().getMostAppropriateInfo(sessionIdentifier, "user/name/" + targetId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView tvName = new TextView(this);
        tvName.setTextSize(17);
        // Falls back to the numeric id when no name is known.
        tvName.setText(name != null ? name : String.valueOf(targetId));
        root.addView(tvName);
        Button btnClear = new Button(this);
        btnClear.setText(R.string.conversation_clear_history);
        btnClear.setOnClickListener(v -> {
            // Deletes every cached row whose session_identifier matches, whatever its state or
            // read flag.
            getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?", new String[]{sessionIdentifier});
            finish();
        });
        root.addView(btnClear);
        setContentView(root);
    }
}
