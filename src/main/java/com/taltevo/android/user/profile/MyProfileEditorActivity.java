/*
 * Shows the user's own profile from the cached UserInfo. It shows the nick name and the first
 * phone, masked by ProfileUtils.hidePhone. updateUI runs once after the views are found, and again
 * on each UserPhoneChangedEvent, to re-read the cache.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.rest.user.UserInfo;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The logged-in user's own profile: nick name and (masked) phone, refreshed when the phone
 * changes.
 */
public class MyProfileEditorActivity extends BaseFragmentActivity {
    private TextView mTvNickName;
    private TextView mTvPhone;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, MyProfileEditorActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_editor);
        mTvNickName = findViewById(R.id.tv_nick_name);
        mTvPhone = findViewById(R.id.tv_phone);
        // This must come after findViewById, because updateUI writes into both text views.
        updateUI();
    }

    private void updateUI() {
        UserInfo userInfo = UserCacheSupport.get(this);
        // With no cached user, both views keep whatever the layout gave them.
        if (userInfo == null) {
            return;
        }
        mTvNickName.setText(userInfo.getNickName());
        // Only the first phone of the list is shown. An empty or null list leaves the phone view
        // unchanged.
        if (CollectionUtils.isNotEmpty(userInfo.getPhones())) {
            mTvPhone.setText(ProfileUtils.hidePhone(userInfo.getPhones().get(0)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPhoneChangedEvent(UserPhoneChangedEvent event) {
        updateUI();
    }
}
