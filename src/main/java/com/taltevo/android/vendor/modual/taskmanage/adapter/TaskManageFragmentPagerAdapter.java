/*
 * Supplies the three task-status pages of one community to a ViewPager. Position i pairs status
 * TASK_STATUSES[i] with title TITLES[i]. Each page is a TaskListFragment built from that status
 * plus the community, manage type and entrance code fixed at construction.
 */
package com.taltevo.android.vendor.modual.taskmanage.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.taskmanage.fragment.TaskListFragment;
import com.taltevo.rest.ui.privilege.EntrancePrivilege;

/**
 * The task pages of a community, one per task status (to be handled, being handled, handled),
 * each a TaskListFragment of the manage type and entrance.
 */
public class TaskManageFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Parallel to TITLES, so both arrays must keep the same length and order. getCount uses this
     * one, and getPageTitle indexes the other with the same position; for example, position 0 gets
     * status 1 under the unprocessed title.
     */
    private static final byte[] TASK_STATUSES = {1, 2, 3};
    private static final int[] TITLES = {R.string.task_manage_status_unprocessed, R.string.task_manage_status_processing,
            R.string.task_manage_status_processed};

    private final Activity mActivity;
    private final int mManageType;
    private final long mCommunityId;
    private final EntrancePrivilege mEntrancePrivilege;

    public TaskManageFragmentPagerAdapter(Activity activity, FragmentManager fm, int manageType, long communityId, EntrancePrivilege entrancePrivilege) {
        super(fm);
        mActivity = activity;
        mManageType = manageType;
        mCommunityId = communityId;
        mEntrancePrivilege = entrancePrivilege;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
        // position yet. A null privilege sends a null entrance code.
        return TaskListFragment.newInstance(TASK_STATUSES[position], mCommunityId, mManageType,
                mEntrancePrivilege == null ? null : mEntrancePrivilege.getCode());
    }

    @Override
    public int getCount() {
        return TASK_STATUSES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mActivity.getString(TITLES[position]);
    }
}
