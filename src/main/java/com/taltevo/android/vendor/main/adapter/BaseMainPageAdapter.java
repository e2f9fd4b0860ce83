/*
 * A pager adapter over the main screen's pages that also supplies each page's tab.
 */
package com.taltevo.android.vendor.main.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of the main screen, each with the tab StandardMainPagerHelper shows for it.
 */
public abstract class BaseMainPageAdapter extends FragmentPagerAdapter {

    public BaseMainPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Called for each position up to getCount to build the tab for that page.
     */
    public abstract StandardMainPagerHelper.TabItem getTabItem(int position);
}
