/*
 * Opens the configured launchpad on its own screen and keeps its title bar fully opaque from the
 * start. It reuses the parent's argument parsing and only adjusts the views after the parent has
 * built them.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;

/**
 * A launchpad of a named layout under a solid title bar; opened on its own screen by a launcher
 * navigation entry.
 */
public class OpaqueNavigatorLaunchpadFragment extends OpaqueToolbarAnimationLaunchpadFragment {

    /**
     * Puts the title and layout name under the keys the parent's initData reads. No layout id is
     * passed, so the parent loads the layout by its name.
     */
    public static void actionActivity(Context context, String title, String layoutName) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putString("layoutName", layoutName);
        FragmentLaunch.launch(context, OpaqueNavigatorLaunchpadFragment.class.getName(), bundle);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // This runs after super.initViews, so it clears any scroll listener the parent set up and
        // scrolling no longer reaches it.
        mObservableScrollView.setOnScrollListener((ObservableNestedScrollView.OnScrollChangedListener) null);
        if (mScrollalbeToolbar.getBackground() != null) {
            // mutate() gives this bar its own drawable state, so alpha 255 (fully opaque) does not
            // change other views that share the same background drawable.
            mScrollalbeToolbar.getBackground().mutate().setAlpha(255);
        }
    }
}
