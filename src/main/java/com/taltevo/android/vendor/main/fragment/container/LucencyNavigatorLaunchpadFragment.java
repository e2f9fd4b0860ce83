/*
 * Launchpad with a see-through title bar, built from arguments that generateBundle makes. Besides
 * hiding the bar on pages that are not index pages, it listens for ConfigLaunchPadRefreshEvent and
 * applies the event's refresh switch only when the event's layout id matches its own helper's
 * layout id.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.os.Bundle;
import android.view.View;

import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launchpad whose title bar is see-through over the top of the page and turns solid as the
 * page scrolls, titled with the page's display name; a page that is not a main index page
 * ("key_index" false, e.g. an association tab) shows no title bar.
 */
public class LucencyNavigatorLaunchpadFragment extends OpaqueToolbarAnimationLaunchpadFragment {

    public static Bundle generateBundle(String layoutName, boolean isIndex) {
        Bundle args = new Bundle();
        args.putString("key_layout_name", layoutName);
        // initViews below reads "key_index" from these arguments.
        args.putBoolean("key_index", isIndex);
        return args;
    }

    public static LucencyNavigatorLaunchpadFragment newInstance(Bundle args) {
        LucencyNavigatorLaunchpadFragment fragment = new LucencyNavigatorLaunchpadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With no arguments at all the bar stays; with arguments that lack "key_index" the default
        // false hides it.
        if (getArguments() != null && !getArguments().getBoolean("key_index", false)) {
            mScrollalbeToolbar.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        Long layoutId = mLaunchPadLayoutViewHelper == null ? null : mLaunchPadLayoutViewHelper.getLayoutId();
        // Ids are compared with longValue, because == on two Long objects compares references;
        // events with no id, or arriving before the helper exists, are ignored.
        if (event != null && event.layoutId != null && layoutId != null && event.layoutId.longValue() == layoutId.longValue()
                && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(event.refreshEnable);
            // Both the swipe layout and the flag change, so the setting also holds after the next
            // swipeRefreshComplete, which re-enables from mRefreshEnable.
            mRefreshEnable = event.refreshEnable;
        }
    }
}
