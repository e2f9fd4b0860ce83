/*
 * Shows a group's name and member count, taken from the local group cache, and a button that
 * deletes the chat's cached messages. The screen is started for a result, and the caller learns of
 * the clearing through RESULT_OK.
 */
package com.taltevo.android.message.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.rest.group.GroupDTO;

/**
 * The details of a group's chat: the group's name and member count, and clearing the chat's
 * messages (which ends the screen with RESULT_OK, so the chat loads again).
 */
public class GroupChatDetailActivity extends BaseFragmentActivity {
    private static final String KEY_GROUP_ID = "groupId";
    private static final String KEY_SESSION_IDENTIFIER = "sessionIdentifier";

    /**
     * The caller receives requestCode back with RESULT_OK only when the history was cleared.
     */
    public static void actionActivity(Activity activity, int requestCode, long groupId, String sessionIdentifier) {
        Intent intent = new Intent(activity, GroupChatDetailActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_SESSION_IDENTIFIER, sessionIdentifier);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long groupId = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        final String sessionIdentifier = getIntent().getStringExtra(KEY_SESSION_IDENTIFIER);
        // When the cache has no such group, the result is null and the name line stays empty.
        GroupDTO group = GroupCacheSupport.getByGroupId(this, groupId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView tvName = new TextView(this);
        tvName.setTextSize(17);
        if (group != null) {
            // The member count is appended in parentheses when known; for example, name "Home"
            // with 4 members shows "Home(4)".
            tvName.setText(group.getName() + (group.getMemberCount() == null ? "" : "(" + group.getMemberCount() + ")"));
        }
        root.addView(tvName);
        Button btnClear = new Button(this);
        btnClear.setText(R.string.conversation_clear_history);
        btnClear.setOnClickListener(v -> {
            getContentResolver().delete(CacheProvider.CacheUri.CONVERSATION_MESSAGE, "session_identifier=?", new String[]{sessionIdentifier});
            // Set before finish so the caller receives it. Leaving by back gives the default
            // cancelled result.
            setResult(RESULT_OK);
            finish();
        });
        root.addView(btnClear);
        setContentView(root);
    }
}
