/*
 * Keeps one record per tab: its fragment class, its arguments and, once made, the fragment. On
 * each tab change it does one transaction that hides the last tab's fragment and then either shows
 * the new tab's existing fragment or creates and adds it. It then passes the change on to the
 * outside listener. setup(context, manager, containerId) must come before addTab, because the
 * first addTab selects tab 0 and so runs the switch at once.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs over fragments that are made only when their tab is first shown and then kept (hidden and
 * shown again), so a tab keeps its state and loads once.
 */
public class LazyLoadFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private static class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    /**
     * The tab whose fragment is showing; null until the first switch.
     */
    private TabInfo mLastTab;
    private OnTabChangeListener mOnTabChangeListener;

    public LazyLoadFragmentTabHost(Context context) {
        super(context);
    }

    public LazyLoadFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // The host keeps itself as TabHost's listener; the overridden setter below only stores the
        // caller's listener, which onTabChanged calls afterwards.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        mOnTabChangeListener = listener;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Tab content is an empty view of zero size, because the fragments live in the container
        // instead.
        tabSpec.setContent(tag -> {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab != null && newTab != mLastTab) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.hide(mLastTab.fragment);
            }
            if (newTab.fragment == null) {
                // Picks up a fragment the manager already holds under this tag, e.g. after the
                // activity is recreated, instead of adding a second one.
                newTab.fragment = mFragmentManager.findFragmentByTag(newTab.tag);
            }
            if (newTab.fragment == null) {
                newTab.fragment = mFragmentManager.getFragmentFactory()
                        .instantiate(mContext.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(mContainerId, newTab.fragment, newTab.tag);
            } else {
                ft.show(newTab.fragment);
            }
            // A commit made after the state is saved does not throw here, but the change can be
            // lost.
            ft.commitAllowingStateLoss();
            mLastTab = newTab;
        }
        // Runs even when the tab was already showing or its tag is unknown.
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
