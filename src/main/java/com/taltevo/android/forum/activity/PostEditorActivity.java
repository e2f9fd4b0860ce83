/*
 * Builds the form from intent extras in onCreate, checks it and sends a NewTopicCommand on submit,
 * then finishes once the server accepts the post. actionActivity puts the launch values into the
 * intent, and submit reads them back with 0 or null defaults. Fields are found in the editor by
 * tag name, so the tags used in onCreate and in submit must match. Child screens are started
 * through onRequest. Their results return in onActivityResult, which keeps the chosen visible
 * regions and forwards every result to the stored listener.
 */
package com.taltevo.android.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.OnRequest;
import com.taltevo.android.editor.EditCheckBox;
import com.taltevo.android.editor.EditDateTimePicker;
import com.taltevo.android.editor.EditSubMenu;
import com.taltevo.android.editor.EditText;
import com.taltevo.android.editor.EditVote;
import com.taltevo.android.editor.post.PostEditor;
import com.taltevo.android.editor.post.PostEditorOfDefault;
import com.taltevo.android.editor.post.PostEditorOfPoll;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.PostCategory;
import com.taltevo.android.forum.fragment.PostVisibleScopeChosenFragment;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.NewTopicCommand;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Writes a new post (post/new): a general topic or a vote, to a forum. The editor of the post's
 * kind lays out its fields; submit publishes the subject, the content and what the editor embeds.
 */
public class PostEditorActivity extends BaseFragmentActivity implements OnRequest, RestCallback {

    /**
     * Intent extra keys. actionActivity writes only category through moduleType; any key that was
     * not set reads as its default, 0.
     */
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_TARGET_FORUM_ID = "targetForumId";
    private static final String KEY_TAG = "tag";
    private static final String KEY_FORUM_ENTRY_ID = "forumEntryId";
    private static final String KEY_MODULE_TYPE = "moduleType";
    private static final String KEY_EMBED_APP_ID = "embedAppId";
    private static final String KEY_CONTENT_CATEGORY = "contentCategory";
    private static final String KEY_ACTION_CATEGORY = "actionCategory";
    private static final String KEY_VISIBLE_REGION_TYPE = "visibleRegionType";
    private static final String KEY_VISIBLE_REGION_ID = "visibleRegionId";
    /**
     * Tag names that submit uses to find the subject and content fields again.
     */
    private static final String TAG_SUBJECT = "subject";
    private static final String TAG_CONTENT = "content";
    /**
     * Request code compared in onActivityResult to recognise the visible-scope chooser.
     */
    private static final int REQUEST_CODE_VISIBLE_SCOPE = 3;

    private PostEditor mEditor;
    /**
     * Set by onRequest; it receives every activity result after this class's own handling.
     */
    private OnRequestListener mOnRequestListener;

    public static void actionActivity(Context context, PostCategory category, long forumId, long targetForumId, byte moduleType) {
        // The short form sends no tag and forum entry 0.
        actionActivity(context, category, forumId, targetForumId, null, 0L, moduleType);
    }

    public static void actionActivity(Context context, PostCategory category, long forumId, long targetForumId, String tag,
                                      long forumEntryId, byte moduleType) {
        Intent intent = new Intent(context, PostEditorActivity.class);
        // The category travels as its enum name, which onCreate compares as a string.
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
        setContentView(R.layout.activity_post_editor);
        // The poll editor is built first even for a topic, because its embed app id is needed to
        // tell whether this launch is a vote.
        PostEditorOfPoll poll = new PostEditorOfPoll(this);
        // The post/new route names the kind by the embedding app's id instead of a category.
        boolean vote = PostCategory.VOTE.name().equals(getIntent().getStringExtra(KEY_CATEGORY))
                || poll.getEmbedAppId() == getIntent().getLongExtra(KEY_EMBED_APP_ID, 0L);
        setTitle(vote ? R.string.menu_new_vote : R.string.menu_new_topic);
        mEditor = vote ? poll : new PostEditorOfDefault(this);
        // Both kinds get a subject field and a content field, added before any vote fields, with
        // the tags that submit looks up later.
        mEditor.addEditView(new EditText(0, TAG_SUBJECT, getString(R.string.post_editor_subject_hint)));
        mEditor.addEditView(new EditText(1, TAG_CONTENT, getString(R.string.post_editor_content_hint)));
        if (vote) {
            mEditor.addEditView(new EditVote(PostEditorOfPoll.TAG_NAME_VOTE, getString(R.string.post_editor_vote_add)));
            // The third argument, 7 * 24 * 3600 * 1000L = 604,800,000, is one week in
            // milliseconds; the L makes the last product a long.
            mEditor.addEditView(new EditDateTimePicker(PostEditorOfPoll.TAG_NAME_TIME, getString(R.string.post_editor_vote_stop), 7 * 24 * 3600 * 1000L));
            mEditor.addEditView(new EditCheckBox(PostEditorOfPoll.TAG_NAME_MULTIPLE, getString(R.string.post_editor_vote_multiple), false));
            mEditor.addEditView(new EditCheckBox(PostEditorOfPoll.TAG_NAME_ANONYM, getString(R.string.post_editor_vote_anonym), false));
            mEditor.addEditView(new EditCheckBox(PostEditorOfPoll.TAG_NAME_WECHAT_POLL, getString(R.string.post_editor_vote_wechat), false));
            // These two are added with literal tags rather than PostEditorOfPoll constants;
            // whole-scope visibility starts checked.
            mEditor.addEditView(new EditCheckBox("all_scope_visible", getString(R.string.post_editor_all_scope_visible), true));
            mEditor.addEditView(new EditSubMenu("visible_scope", getString(R.string.post_editor_visible_scope)));
        }
        // Runs last, once the editor holds every field for this kind of post.
        mEditor.inflateSubLayout(this, getLayoutInflater(), (ViewGroup) findViewById(R.id.layout_content));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Only the submit item is handled here; other items go to the base class.
        if (item.getItemId() == R.id.menu_action_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void submit() {
        // Trimmed before the check, so a subject of only spaces counts as empty and stops the
        // submit.
        String subject = mEditor.findEditViewByTagName(TAG_SUBJECT).getString().trim();
        if (subject.isEmpty()) {
            ToastManager.showToastShort(this, R.string.post_editor_subject_empty);
            return;
        }
        // The editor decides validity; a false result shows the vote-items message whichever
        // editor is in use.
        if (!mEditor.checkValid()) {
            ToastManager.showToastShort(this, R.string.post_editor_vote_items_empty);
            return;
        }
        Intent intent = getIntent();
        NewTopicCommand cmd = new NewTopicCommand();
        // Launch values are copied as given; missing extras become 0, or null for the tag.
        cmd.setForumId(intent.getLongExtra(KEY_FORUM_ID, 0L));
        cmd.setTargetForumId(intent.getLongExtra(KEY_TARGET_FORUM_ID, 0L));
        cmd.setForumEntryId(intent.getLongExtra(KEY_FORUM_ENTRY_ID, 0L));
        cmd.setModuleType(intent.getByteExtra(KEY_MODULE_TYPE, (byte) 0));
        cmd.setTag(intent.getStringExtra(KEY_TAG));
        cmd.setContentCategory(intent.getLongExtra(KEY_CONTENT_CATEGORY, 0L));
        cmd.setActionCategory(intent.getLongExtra(KEY_ACTION_CATEGORY, 0L));
        cmd.setVisibleRegionType(intent.getByteExtra(KEY_VISIBLE_REGION_TYPE, (byte) 0));
        cmd.setVisibleRegionId(intent.getLongExtra(KEY_VISIBLE_REGION_ID, 0L));
        cmd.setSubject(subject);
        // Content is trimmed but may be empty; only the subject is required.
        cmd.setContent(mEditor.findEditViewByTagName(TAG_CONTENT).getString().trim());
        // The embed app id and JSON come from the editor, so each editor kind decides what the
        // post embeds.
        cmd.setEmbeddedAppId(mEditor.getEmbedAppId());
        cmd.setEmbeddedJson(mEditor.getEmbedJson());
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        request.setRestCallback(this);
        // Progress is shown before the call and hidden in both callbacks.
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public void onRequest(OnRequestListener listener, Intent intent, int requestCode) {
        // Only the latest listener is kept; a second request replaces the first.
        mOnRequestListener = listener;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen region ids replace the editor's list rather than extend it.
        if (requestCode == REQUEST_CODE_VISIBLE_SCOPE && resultCode == RESULT_OK) {
            mEditor.getSelectVisibleRegionIdList().clear();
            mEditor.getSelectVisibleRegionIdList().addAll((ArrayList<Long>) data.getSerializableExtra(PostVisibleScopeChosenFragment.KEY_REGION_IDS));
        }
        // Every result, including the visible-scope one, is also passed to the stored listener.
        if (mOnRequestListener != null) {
            mOnRequestListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.showToastShort(this, R.string.activity_add_done);
        // Posted before finishing; FeedbackActivity's subscriber to this event finishes that
        // screen.
        EventBus.getDefault().post(new NewPostEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Only the progress is hidden; the form stays filled, so the user can submit again.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
