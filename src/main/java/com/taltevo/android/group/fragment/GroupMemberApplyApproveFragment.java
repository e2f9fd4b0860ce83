/*
 * Screen for a manager approving a join request. actionActivity opens it through FragmentLaunch
 * with the caller's argument bundle, and its view is only the shared social page layout.
 */
package com.taltevo.android.group.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * The screen of a request to join a group that a manager approves, opened from its message (group/member-apply).
 */
public class GroupMemberApplyApproveFragment extends BaseFragment {

    /**
     * The bundle is handed on unchanged; this fragment reads none of it.
     */
    public static void actionActivity(Context context, Bundle args) {
        FragmentLaunch.launch(context, GroupMemberApplyApproveFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }
}
