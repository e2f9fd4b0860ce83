/*
 * Builds the main pages from a list of combos that subclasses fill. The adapter supplies each
 * page's fragment, title and tab, and gives each page an id taken from its fragment class and
 * name. The static map connects type names in the main index to combo classes. Fragments are
 * recorded by position as the pager instantiates them, so callers can move between a position and
 * its fragment.
 */
package com.taltevo.android.vendor.main.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taltevo.android.vendor.main.combo.AccountCombo;
import com.taltevo.android.vendor.main.combo.ApplicationCombo;
import com.taltevo.android.vendor.main.combo.BaseCombo;
import com.taltevo.android.vendor.main.combo.ContainerCombo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Main pages made of combos (BaseCombo); getComboTypes names the kind of page each type of main
 * index entry makes.
 */
public class MainFragmentPagerAdapter extends BaseMainPageAdapter {
    /**
     * A LinkedHashMap keeps the registration order. The map is static and is returned as is, so it
     * is shared by every adapter.
     */
    private static final Map<String, Class<? extends BaseCombo>> COMBO_TYPES = new LinkedHashMap<>();

    static {
        COMBO_TYPES.put("container", ContainerCombo.class);
        COMBO_TYPES.put("application", ApplicationCombo.class);
        COMBO_TYPES.put("me", AccountCombo.class);
    }

    /**
     * Filled by subclasses before the pager reads it; page n is combo n.
     */
    protected final List<BaseCombo> mCombos = new ArrayList<>();
    /**
     * This only holds positions the pager has instantiated, so a page that has not been shown yet
     * has no entry.
     */
    private final Map<Integer, Fragment> mFragments = new LinkedHashMap<>();

    public MainFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The kinds of main page, by the type name main index entries give.
     */
    public static Map<String, Class<? extends BaseCombo>> getComboTypes() {
        return COMBO_TYPES;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager only asks for this when no fragment with this page's item id exists yet, so a
        // combo's fragment is made once per id.
        return mCombos.get(position).getFragment();
    }

    /**
     * A page's fragment is kept under its kind and name, not its position, so that pages made again
     * with one more or one less (the workbench) don't take another page's fragment.
     */
    @Override
    public long getItemId(int position) {
        // For example, a combo whose fragment class is AccountFragment and whose name is Me always
        // gets the hash of AccountFragment followed by Me, wherever it sits in the list.
        return (mCombos.get(position).getFragmentClassName() + mCombos.get(position).getName()).hashCode();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment may be newly made or one the fragment manager restored; either way it is
        // recorded against this position.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mCombos.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCombos.get(position).getName();
    }

    @Override
    public StandardMainPagerHelper.TabItem getTabItem(int position) {
        BaseCombo combo = mCombos.get(position);
        return new StandardMainPagerHelper.TabItem(combo.getName(), combo.getDefaultSelectorResId(),
                combo.getIconUrl(), combo.getSelectedIconUrl());
    }

    /**
     * The position of a page fragment shown by this adapter, -1 when it is none of them.
     */
    public int getPosition(Fragment fragment) {
        for (Map.Entry<Integer, Fragment> entry : mFragments.entrySet()) {
            // Compared by identity, so only the exact instance recorded for a position matches.
            if (entry.getValue() == fragment) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public Fragment getFragment(int position) {
        return mFragments.get(position);
    }
}
