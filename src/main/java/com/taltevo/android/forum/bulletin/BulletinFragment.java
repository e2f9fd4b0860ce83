/*
 * Opens a community's bulletin page through FragmentLaunch and shows the shared social page
 * layout. It declares an empty main-thread handler for NewPostEvent, and no EventBus register call
 * appears in this class.
 */
package com.taltevo.android.forum.bulletin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.events.forum.NewPostEvent;

/**
 * The bulletins of a community (bulletin/index: communityId, appId).
 */
public class BulletinFragment extends BaseFragment {

    /**
     * The arguments are passed on unchanged to the launched page; nothing here checks which keys
     * they hold.
     */
    public static void actionActivity(Context context, Bundle args) {
        FragmentLaunch.launch(context, BulletinFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // This page shows no list yet: there is nothing to load again.
    }
}
