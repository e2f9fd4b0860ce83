/*
 * Gathers a subject, content and a place, then sends them as a new forum topic whose embedded JSON
 * is an activity post command. The forum and its options come from intent extras set by one of two
 * launchers. The place comes back from LocateAddressActivity as an Address event on the bus and is
 * stored in mAddress. Submitting checks the subject and the place, shows progress and sends the
 * request with this screen as the callback. Success posts a NewPostEvent for listing screens and
 * then closes.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.rest.forum.NewTopicRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityPostCommand;
import com.taltevo.rest.forum.NewTopicCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.modual.address.model.Address;

/**
 * Publishes a new activity (event) in a forum: a post with its subject and content that embeds
 * the activity's place, category and official flag.
 */
public class AddActivityActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_LOCATION_SCOPE = "locationScope";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_MODULE_TYPE = "moduleType";
    private static final String KEY_TAG = "tag";
    private static final String KEY_FORUM_ENTRY_ID = "forumEntryId";
    private static final String KEY_OFFICIAL = "official";
    private static final String KEY_CATEGORY_ID = "categoryId";

    private EditText mEtSubject;
    private EditText mEtContent;
    private TextView mTvLocation;
    /**
     * Null until a place is picked. Submit refuses to send without it.
     */
    private Address mAddress;

    /**
     * This shorter launcher sets only the forum and the module. Submit then reads the defaults (0,
     * false or null) for the other extras.
     */
    public static void actionActivity(Context context, long forumId, byte moduleType) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_MODULE_TYPE, moduleType);
        context.startActivity(intent);
    }

    public static void actionActivity(Context context, byte locationScope, boolean official, long categoryId, long forumId,
                                      String tag, long forumEntryId, byte moduleType) {
        Intent intent = new Intent(context, AddActivityActivity.class);
        intent.putExtra(KEY_LOCATION_SCOPE, locationScope);
        intent.putExtra(KEY_OFFICIAL, official);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_FORUM_ID, forumId);
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_FORUM_ENTRY_ID, forumEntryId);
        intent.putExtra(KEY_MODULE_TYPE, moduleType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_activity);
        setTitle(R.string.menu_new_activity);
        mEtSubject = findViewById(R.id.et_subject);
        mEtContent = findViewById(R.id.et_content);
        mTvLocation = findViewById(R.id.tv_location);
        // Opens the place picker. The choice comes back through onAddressEvent, not as an activity
        // result.
        mTvLocation.setOnClickListener(v -> LocateAddressActivity.actionActivity(this, null, false));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void submit() {
        String subject = mEtSubject.getText().toString().trim();
        // The subject is trimmed before this check. The place is checked after it, so a user
        // missing both sees only the subject message.
        if (Utils.isNullString(subject)) {
            ToastManager.showToastShort(this, R.string.activity_add_subject_empty);
            return;
        }
        if (mAddress == null) {
            ToastManager.showToastShort(this, R.string.activity_add_location_empty);
            return;
        }
        Intent intent = getIntent();
        ActivityPostCommand activity = new ActivityPostCommand();
        activity.setLocation(mAddress.getAddress());
        activity.setLongitude(mAddress.getLongitude());
        activity.setLatitude(mAddress.getLatitude());
        // Extras the shorter launcher did not set fall back to 0, false and 0 here.
        activity.setCategoryId(intent.getLongExtra(KEY_CATEGORY_ID, 0L));
        // The official flag travels as a byte: true becomes 1 and false becomes 0.
        activity.setOfficialFlag(intent.getBooleanExtra(KEY_OFFICIAL, false) ? (byte) 1 : (byte) 0);
        activity.setLocationScope(intent.getByteExtra(KEY_LOCATION_SCOPE, (byte) 0));

        NewTopicCommand cmd = new NewTopicCommand();
        cmd.setForumId(intent.getLongExtra(KEY_FORUM_ID, 0L));
        cmd.setForumEntryId(intent.getLongExtra(KEY_FORUM_ENTRY_ID, 0L));
        cmd.setModuleType(intent.getByteExtra(KEY_MODULE_TYPE, (byte) 0));
        // The tag stays null when the shorter launcher was used.
        cmd.setTag(intent.getStringExtra(KEY_TAG));
        cmd.setSubject(subject);
        cmd.setContent(mEtContent.getText().toString().trim());
        // The place, category, official flag and scope go inside the topic as JSON, while the
        // topic itself carries the subject and content.
        cmd.setEmbeddedJson(GsonHelper.toJson(activity));
        NewTopicRequest request = new NewTopicRequest(this, cmd);
        request.setRestCallback(this);
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        ToastManager.showToastShort(this, R.string.activity_add_done);
        // Posted before finish, so subscribers such as the official activity list receive the new
        // post.
        EventBus.getDefault().post(new NewPostEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        // Only the progress is cleared. The entered text stays, so the user can try again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * The place picked in LocateAddressActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        // Any Address posted on the bus is taken as the chosen place, and its text is shown in the
        // location field.
        mAddress = address;
        mTvLocation.setText(address.getAddress());
    }
}
