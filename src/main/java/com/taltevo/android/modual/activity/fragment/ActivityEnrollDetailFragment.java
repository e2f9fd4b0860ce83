/*
 * Only a launcher. The caller's bundle, holding the activityId, goes to FragmentLaunch together
 * with this class name.
 */
package com.taltevo.android.modual.activity.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * Who signed up for an activity; the bundle holds its activityId.
 */
public class ActivityEnrollDetailFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ActivityEnrollDetailFragment.class.getName(), bundle);
    }
}
