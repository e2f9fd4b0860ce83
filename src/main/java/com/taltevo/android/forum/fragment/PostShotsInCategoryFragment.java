package com.taltevo.android.forum.fragment;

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
 * The posts of one category (post/list-by-category).
 */
public class PostShotsInCategoryFragment extends BaseFragment {

    public static void actionActivity(Context context, String title, String entityTag, long forumId, byte visibleRegionType,
                                      long visibleRegionId, long contentCategory, long actionCategory, String displayName) {
        Bundle args = new Bundle();
        args.putString("displayName", title);
        args.putString("entityTag", entityTag);
        args.putLong("forumId", forumId);
        args.putByte("visibleRegionType", visibleRegionType);
        args.putLong("visibleRegionId", visibleRegionId);
        args.putLong("contentCategory", contentCategory);
        args.putLong("actionCategory", actionCategory);
        args.putString("categoryName", displayName);
        FragmentLaunch.launch(context, PostShotsInCategoryFragment.class.getName(), args);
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
