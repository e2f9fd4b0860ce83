/*
 * The launcher puts the title and category id into a bundle for FragmentLaunch. The fragment
 * subscribes to NewPostEvent, which AddActivityActivity posts after publishing, but its handler
 * does nothing.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.events.forum.NewPostEvent;

/**
 * The official activities of a category, under the given title.
 */
public class OfficialActivitesFragment extends BaseFragment {
    private static final String KEY_DISPLAY_NAME = "displayName";
    private static final String KEY_CATEGORY_ID = "categoryId";

    public static void actionActivity(Context context, String displayName, Long categoryId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_DISPLAY_NAME, displayName);
        // A null category id is stored as 0, since a Bundle long cannot hold null.
        bundle.putLong(KEY_CATEGORY_ID, categoryId == null ? 0L : categoryId);
        FragmentLaunch.launch(context, OfficialActivitesFragment.class.getName(), bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        // This page shows no list yet: there is nothing to load again.
    }
}
