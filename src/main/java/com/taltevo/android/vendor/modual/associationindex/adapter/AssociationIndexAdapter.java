/*
 * Feeds a ViewPager one page per launchpad app. The constructor and update build pages in the same
 * way. Each app's router uri is resolved to a fragment in one of three ways: a client handler
 * chosen by the clientHandlerType query parameter, then the Router, then a launchpad fragment for
 * the uri's layoutName. getItemPosition and getItemId together make a rebuilt list show new
 * fragments instead of cached ones.
 */
package com.taltevo.android.vendor.modual.associationindex.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionLaunchPad;
import com.taltevo.android.vendor.modual.associationindex.handler.BaseAssociationHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.InsideUrlHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OfflinePackageHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OutsideUrlHandler;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.NavigationActionData;
import com.taltevo.rest.launchpad.ActionType;
import com.taltevo.rest.portal.ClientHandlerType;

import java.util.ArrayList;
import java.util.List;

public class AssociationIndexAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so a null list in the constructor gives zero pages and getCount returns 0.
     */
    private List<LaunchPadApp> mLaunchPadApps = new ArrayList<>();
    /**
     * Keyed by page index 0..n-1 with no gaps; getItem, getCount and the removal loop in update
     * all rely on this.
     */
    private SparseArray<Fragment> mFragments = new SparseArray<>();
    /**
     * Passed to every handler; update only notifies the pager when it is non-null.
     */
    private Context mContext;

    public AssociationIndexAdapter(Activity context, FragmentManager fm, List<LaunchPadApp> launchPadApps) {
        super(fm);
        this.mContext = context;

        if (launchPadApps != null) {
            this.mLaunchPadApps = launchPadApps;
        }

        int index = 0;
        for (LaunchPadApp item : mLaunchPadApps) {
            // The first page is kept as the resolved fragment itself, so the tab shown first needs
            // no further step.
            if (index == 0) {
                mFragments.put(index, getFragmentByRouter(item));
            } else {
                // For later pages the resolved fragment is used only for its class name and
                // arguments, which are handed to FragmentDelayer; the instance itself is dropped.
                Fragment fragment = getFragmentByRouter(item);
                mFragments.put(index, FragmentDelayer.newInstance(fragment.getClass().getName(), fragment.getArguments()));
            }
            index++;
        }
    }

    /**
     * Removes every old page in a single transaction and then rebuilds the pages as the
     * constructor does. commitAllowingStateLoss lets this run even after the activity state has
     * been saved. A null list keeps the previous apps and rebuilds fresh fragments from them.
     */
    public void update(FragmentManager fm, List<LaunchPadApp> launchPadApps){
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The count is read before any removal, and get(i) finds each page because keys are
        // contiguous from 0.
        int count = mFragments.size();
        for (int i = 0; i < count; i++) {
            Fragment f = mFragments.get(i);
            fragmentTransaction.remove(f);
        }
        fragmentTransaction.commitAllowingStateLoss();

        mFragments.clear();

        if (launchPadApps != null) {
            this.mLaunchPadApps = launchPadApps;
        }

        int index = 0;
        for (LaunchPadApp item : mLaunchPadApps) {
            if (index == 0) {
                mFragments.put(index, getFragmentByRouter(item));
            } else {
                Fragment fragment = getFragmentByRouter(item);
                mFragments.put(index, FragmentDelayer.newInstance(fragment.getClass().getName(), fragment.getArguments()));
            }
            index++;
        }

        if (mContext != null) {
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags its cached fragments by this id. A hash of the instance gives
        // each rebuilt page a new id, so a stale fragment is not reused.
        Fragment fragment =  mFragments.get(position);
        return fragment.hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the app list directly; this matches the page index because both are built from
        // the same list in the same order.
        return mLaunchPadApps.get(position).getName();
    }

    private Fragment getFragmentByRouter(LaunchPadApp item) {
        Fragment fragment = null;

        String url = null;
        if (item == null || Utils.isNullString(item.getRouter())) {
            url = "zl://404";
        } else {
            url = item.getRouter();
        }

        Uri uri = Uri.parse(url);
        String clientHandlerTypeString = uri.getQueryParameter("clientHandlerType");
        Byte handlerType = null;
        // A missing or non-numeric clientHandlerType throws NumberFormatException here, so
        // handlerType stays null before it is passed to fromCode.
        try {
            handlerType = Byte.valueOf(clientHandlerTypeString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ClientHandlerType type = ClientHandlerType.fromCode(handlerType);
        if (type != null) {
            BaseAssociationHandler handler = null;
            // Handler types other than these three leave handler null and skip to Router
            // resolution.
            switch (type) {
                case INSIDE_URL:
                    handler = new InsideUrlHandler(mContext, uri, ModuleDispatchingController.getExtraQuery());
                    break;
                case OUTSIDE_URL:
                    handler = new OutsideUrlHandler(mContext, uri, ModuleDispatchingController.getExtraQuery());
                    break;
                case OFFLINE_PACKAGE:
                    handler = new OfflinePackageHandler(mContext, uri, ModuleDispatchingController.getExtraQuery());
                    break;
            }
            // A handler that returns null also falls through to Router resolution, so each step
            // below is a fallback.
            if (handler != null) {
                fragment = handler.getFragment();
                if (fragment != null) {
                    return fragment;
                }
            }
        }

        if (url.contains("?")) {
            url += "&key_index=false";
        } else {
            url += "?key_index=false";
        }
        url += "&toolbarEnable=false";
        uri = Uri.parse(url);
        fragment = Router.resolveFragment(uri);
        if (fragment == null) {
            // A tab whose router opens no page (a launchpad's "launcher/navigation") shows the
            // launchpad of its layoutName; any other, the unsupported page.
            String layoutName = uri.getQueryParameter("layoutName");
            NavigationActionData data = new NavigationActionData();
            data.setLayoutName(layoutName);
            fragment = new FragmentActionLaunchPad(item == null ? null : item.getName(), ActionType.ROUTER.getCode(),
                    layoutName == null ? null : GsonHelper.toJson(data)).newInstance(false);
        }
        return fragment;
    }

    /**
     * Makes the pager recreate every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
