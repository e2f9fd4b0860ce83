/*
 * Shows a community's task pages for the my-task manage type, reusing the task-management layout
 * and pager adapter. actionActivity puts the community id into the arguments. onViewCreated sets
 * the title, builds the pager from that id with no entrance privilege, and binds the tab strip to
 * the pager.
 */
package com.taltevo.android.vendor.modual.taskmanage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.vendor.main.adapter.ServicePagerHelper;
import com.taltevo.android.vendor.modual.taskmanage.adapter.TaskManageFragmentPagerAdapter;

/**
 * The user's own repair tasks in a community, in the task status tabs that task management shows
 * (its TaskListFragment pages of the my-task type).
 */
public class MyTaskFragment extends BaseFragment {

    public static void actionActivity(Context context, long communityId) {
        Bundle bundle = new Bundle();
        // The key must match the one onViewCreated reads; a missing value reads back as 0.
        bundle.putLong("communityId", communityId);
        FragmentLaunch.launch(context, MyTaskFragment.class.getName(), bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_task_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        TaskManageFragmentPagerAdapter adapter = new TaskManageFragmentPagerAdapter(getActivity(), getChildFragmentManager(),
                TaskListFragment.MANAGE_TYPE_MY_TASK, getArguments().getLong("communityId"), null);
        // The offscreen limit equals the page count (three), so every status list stays alive and
        // switching tabs does not rebuild one.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        ServicePagerHelper tabs = view.findViewById(R.id.tabs);
        tabs.setShouldExpand(true);
        // The tab strip is bound after the adapter is set, so it can read the page titles.
        tabs.setViewPager(viewPager);
    }

    /**
     * Shows the page's title (its displayName).
     */
    private void refresh() {
        String displayName = getArguments() == null ? null : getArguments().getString("displayName");
        // Without a displayName the title is left as it is.
        if (displayName != null) {
            setTitle(displayName);
        }
    }
}
