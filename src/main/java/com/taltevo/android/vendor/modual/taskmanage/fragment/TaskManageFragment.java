/*
 * Hosts the task-management tabs for one community. It reads a privilege code and a community id
 * from its arguments, maps the code to an EntrancePrivilege, and passes both to the pager adapter
 * that supplies the pages bound to the tab strip. The privilege also picks which options menu is
 * inflated, and the menu items open the my-task or grab-task screens for the same community id.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.taskmanage.adapter.TaskManageFragmentPagerAdapter;
import com.taltevo.rest.ui.privilege.EntrancePrivilege;

public class TaskManageFragment extends BaseFragment {
    private static final String KEY_COMMUNITY_ID = "community_id";
    private static final String KEY_ENTRANCE_PRIVILEGE = "entrance_privilege";

    private ServicePagerHelper mTabs;
    private ViewPager mViewPager;
    private TaskManageFragmentPagerAdapter mPagerAdapter;
    private EntrancePrivilege mEntrancePrivilege;

    /**
     * Zero stands for no community: both launchers store a null id as 0, and parseArgument
     * defaults to 0.
     */
    private long communityId = 0;

    // Link with ChooseCommunityFragment
    public static void actionActivity(Context context, String entrancePrivilege, Long communityId) {
        Bundle bundle = new Bundle();
        // Bundle.putLong takes a primitive, so a null id is turned into 0 here rather than
        // unboxed, which would throw.
        bundle.putLong(KEY_COMMUNITY_ID, communityId == null ? 0L : communityId);
        bundle.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        FragmentLaunch.launch(context, TaskManageFragment.class.getName(), bundle);
    }

    // Normal Use
    public static void actionActivity(Context context, String displayName, String entrancePrivilege, Long communityId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", displayName);
        bundle.putLong(KEY_COMMUNITY_ID, communityId == null ? 0L : communityId);
        bundle.putString(KEY_ENTRANCE_PRIVILEGE, entrancePrivilege);
        FragmentLaunch.launch(context, TaskManageFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_manage, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        initViews(view);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // With no privilege, from an empty or missing code, no menu is added.
        if (mEntrancePrivilege == null) {
            return;
        }
        // Only these two privileges get a menu; any other value leaves the menu empty.
        switch (mEntrancePrivilege) {
            case TASK_ALL_LIST:
                inflater.inflate(R.menu.menu_task_manage_mytask, menu);
                break;
            case TASK_GUARANTEE_LIST:
                inflater.inflate(R.menu.menu_task_manage_grab, menu);
                break;
        }
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_mytask) {
            MyTaskFragment.actionActivity(getActivity(), communityId);
            return true;
        }
        if (item.getItemId() == R.id.menu_grab_task) {
            // Passes an empty code when no privilege was parsed.
            TaskListForGrabFragment.actionActivity(getActivity(), communityId, mEntrancePrivilege == null ? "" : mEntrancePrivilege.getCode());
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void parseArgument() {
        // Defaults to an empty string, so fromCode is only called for a non-empty code.
        String entrancePrivilege = getArguments().getString(KEY_ENTRANCE_PRIVILEGE, "");
        if (!Utils.isNullString(entrancePrivilege)) {
            mEntrancePrivilege = EntrancePrivilege.fromCode(entrancePrivilege);
        }
        communityId = getArguments().getLong(KEY_COMMUNITY_ID, 0L);
    }

    private void initViews(View view) {
        if (Utils.isNullString(mActionBarTitle)) {
            setTitle(R.string.task_manage);
        } else {
            setTitle(mActionBarTitle);
        }
        mTabs = view.findViewById(R.id.tabs);
        mViewPager = view.findViewById(R.id.view_pager);
        mPagerAdapter = new TaskManageFragmentPagerAdapter(getActivity(), getActivity().getSupportFragmentManager(), 1, communityId, mEntrancePrivilege);
        // The off-screen limit equals the page count, so every tab page stays alive while the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mViewPager.setAdapter(mPagerAdapter);
        mTabs.setShouldExpand(true);
        mTabs.setViewPager(mViewPager);
    }
}
