/*
 * Shows a tab bar over a ViewPager, with one tab and one page per app of the first group of a
 * launchpad layout. onViewCreated sets the title and links tabs and pages both ways. It then
 * builds a StandardLaunchPadLayoutController for the layout named in the arguments, tries the
 * cached groups at once and asks for the layout. Each time the layout changes, the app list is
 * requested again. onRestComplete refills the tabs and creates or updates the adapter.
 */
package com.taltevo.android.vendor.modual.associationindex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.Navigator;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.vendor.modual.associationindex.AssociationUtils;
import com.taltevo.android.vendor.modual.associationindex.adapter.AssociationIndexAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.List;

/**
 * The association index page (a main index "tab" container; router "association/main"): the apps
 * of its launchpad layout's first group are its tabs, each showing the page its router opens.
 */
public class AssociationIndexFragment extends BaseFragment implements StandardLaunchPadLayoutController.OnLayoutListener,
        RestCallback {
    private ZLTabLayout mTabLayout;
    private ViewPager mViewPager;
    private AssociationIndexAdapter mAdapter;
    private StandardLaunchPadLayoutController mLayoutController;

    public static void actionActivity(Context context, Bundle bundle) {
        // The bundle goes to FragmentLaunch; onViewCreated later reads layoutId, layoutName or
        // key_layout_name, and displayName from the fragment's arguments.
        FragmentLaunch.launch(context, AssociationIndexFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_association_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        mTabLayout = view.findViewById(R.id.tab_layout);
        mViewPager = view.findViewById(R.id.view_pager);
        mTabLayout.setOnTabListener(new ZLTabLayout.OnTabListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab clicks move the pager, and the page change listener below moves the tab on
                // swipes, so the two stay in step.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));

        // getArguments() is used here without a null check, so the fragment must be started with
        // arguments. A missing layoutId reads as 0, which is passed on as null. The layout name
        // comes from layoutName, or from key_layout_name when that is absent.
        long layoutId = getArguments().getLong("layoutId");
        mLayoutController = new StandardLaunchPadLayoutController(getActivity(), new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Only call and cancel do anything in this handler; progress, errors and results
                // of the controller's own requests are not shown by this page.
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
            }
        }, ContextHelper.LAUNCHPAD_TYPE_STANDARD, layoutId == 0 ? null : layoutId,
                getArguments().getString("layoutName", getArguments().getString("key_layout_name")), this);
        // loadApps runs on the cached groups before requestLayout, so tabs can appear before the
        // server answers; with nothing cached it sends no request and the tabs wait for
        // onLayoutChanged.
        loadApps();
        mLayoutController.requestLayout();
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        // Unlike onViewCreated, this tolerates missing arguments and then leaves the title
        // unchanged.
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        if (displayName != null) {
            setTitle(displayName);
        }
    }

    /**
     * Asks the apps of the cached layout's first group, as the launchpad's navigator asks them.
     */
    private void loadApps() {
        List<ItemGroupDTO> groups = mLayoutController.getCachedGroups();
        if (groups == null || groups.isEmpty()) {
            return;
        }
        // Only the first group's id and widget are used, so apps of any later group never become
        // tabs.
        RestRequestBase request = Navigator.appsRequest(getContext(), groups.get(0).getGroupId(), groups.get(0).getWidget(),
                ContextHelper.getAppContext(ContextHelper.LAUNCHPAD_TYPE_STANDARD));
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<LaunchPadApp> apps = ((Navigator.AppsRestResponse) response).getResponse();
        // The tab items and the pages come from the same apps list, so tab positions match page
        // positions.
        mTabLayout.setTabItems(AssociationUtils.wrap(apps));
        // The adapter is made once; later answers, after a layout change, update it with the new
        // apps instead of replacing it.
        if (mAdapter == null) {
            mAdapter = new AssociationIndexAdapter(getActivity(), getChildFragmentManager(), apps);
            mViewPager.setAdapter(mAdapter);
        } else {
            mAdapter.update(getChildFragmentManager(), apps);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // A failed app request leaves the tabs and pages as they were.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    public void onLayoutStart() {
    }

    @Override
    public void onLayoutFinished() {
    }

    @Override
    public void onLayoutFailed() {
    }

    @Override
    public void onLayoutEmpty() {
    }

    @Override
    public void onLayoutChanged() {
        // Requests the apps again on the controller's cached groups, so a changed layout changes
        // the tabs.
        loadApps();
    }
}
