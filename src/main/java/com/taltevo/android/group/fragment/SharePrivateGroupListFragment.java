/*
 * Group picker for sharing, started for a result from another fragment; its view is the shared
 * social page layout.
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
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Picks a private group to share to; the choice comes back as the result of the screen.
 */
public class SharePrivateGroupListFragment extends BaseFragment {

    public static void actionActivityForResult(Fragment fragment, int requestCode) {
        // No arguments are passed, so the screen always opens the same way.
        Intent intent = FragmentLaunch.newIntent(fragment.getContext(), SharePrivateGroupListFragment.class.getName(), null);
        // Starting from the fragment sends the result to that fragment's onActivityResult with the
        // given requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }
}
