package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.forum.PostCategory;

/**
 * Writes a new post (post/new): a general topic or a vote, to a forum.
 */
public class PostEditorActivity extends BaseFragmentActivity {

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_TARGET_FORUM_ID = "targetForumId";
    private static final String KEY_TAG = "tag";
    private static final String KEY_FORUM_ENTRY_ID = "forumEntryId";
    private static final String KEY_MODULE_TYPE = "moduleType";

    public static void actionActivity(Context context, PostCategory category, long forumId, long targetForumId, byte moduleType) {
        actionActivity(context, category, forumId, targetForumId, null, 0L, moduleType);
    }

    public static void actionActivity(Context context, PostCategory category, long forumId, long targetForumId, String tag,
                                      long forumEntryId, byte moduleType) {
        Intent intent = new Intent(context, PostEditorActivity.class);
        intent.putExtra(KEY_CATEGORY, category.name());
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TARGET_FORUM_ID, targetForumId);
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
        intent.putExtra(KEY_MODULE_TYPE, moduleType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }
}
