package com.taltevo.android.forum.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Picks the regions a post is visible in; the chosen region ids come back as the result.
 */
public class PostVisibleScopeChosenFragment extends BaseFragment {

    public static final String KEY_REGION_IDS = "region_ids";

    public static Intent buildIntent(Context context, ArrayList<Long> selectedRegionIds) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_REGION_IDS, selectedRegionIds);
        return FragmentLaunch.newIntent(context, PostVisibleScopeChosenFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }
}
