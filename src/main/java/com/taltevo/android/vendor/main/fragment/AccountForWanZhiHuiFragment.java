/*
 * Behaves as AccountFragment, with the user-cache update handler declared again here as a
 * main-thread event bus subscriber that passes the event to the parent.
 */
package com.taltevo.android.vendor.main.fragment;

import com.taltevo.android.user.UpdateUserCacheEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "me" page of the drawer screen; it shows the user's new info once the user cache is updated.
 */
public class AccountForWanZhiHuiFragment extends AccountFragment {

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        super.onUpdateUserCacheEvent(event);
    }
}
