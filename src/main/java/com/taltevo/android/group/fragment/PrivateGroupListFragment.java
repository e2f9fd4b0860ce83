/*
 * Screen for the user's private groups, opened through FragmentLaunch; it shows the shared social
 * page layout.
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
 * The private groups (group chats) of the user.
 */
public class PrivateGroupListFragment extends BaseFragment {

    private static final String KEY_PRIVATE_FLAG = "privateFlag";

    /**
     * privateFlag travels in the arguments under "privateFlag", and nothing in this fragment reads
     * it back.
     */
    public static void actionActivity(Context context, int privateFlag) {
        Bundle args = new Bundle();
        args.putInt(KEY_PRIVATE_FLAG, privateFlag);
        FragmentLaunch.launch(context, PrivateGroupListFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }
}
