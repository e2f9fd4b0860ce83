/*
 * Supplies the parking pager with its pages and tab titles from a fragment SparseArray and a title
 * list, both held by reference and read whenever the pager asks.
 */
package com.taltevo.android.vendor.modual.park.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The parking pages (month card, temporary card, search ...) under their tab titles; both lists are
 * read as they are when the pager asks.
 */
public class ParkTabAdapter extends FragmentPagerAdapter {

    private final List<String> mTitles;
    private final SparseArray<Fragment> mFragments;

    public ParkTabAdapter(FragmentManager fm, List<String> titles, SparseArray<Fragment> fragments) {
        // With this behaviour only the page on screen is resumed, so pages that are merely kept
        // next to it stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The position is used as a SparseArray key, so every page is found only when the keys run
        // from 0 to size() - 1.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be fewer than pages: with three fragments and two titles, position 2 gets a
        // null title instead of an IndexOutOfBoundsException.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
