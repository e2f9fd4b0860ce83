package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.modual.address.model.Address;

/**
 * Publishes a new activity (event) in a forum.
 */
public class AddActivityActivity extends BaseFragmentActivity {
    private static final String KEY_LOCATION_SCOPE = "locationScope";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_MODULE_TYPE = "moduleType";
    private static final String KEY_TAG = "tag";
    private static final String KEY_FORUM_ENTRY_ID = "forumEntryId";
    private static final String KEY_OFFICIAL = "official";
    private static final String KEY_CATEGORY_ID = "categoryId";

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        // This screen holds no address field yet: there is nothing to fill in.
    }
}
