package com.taltevo.android.family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * The members of a family.
 */
public class FamilyMemberFragment extends BaseFragment {

    private static final String KEY_FAMILY_ID = "family_id";

    public static void actionActivity(Context context, long familyId) {
        Bundle args = new Bundle();
        args.putLong(KEY_FAMILY_ID, familyId);
        FragmentLaunch.launch(context, FamilyMemberFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_social_page, container, false);
    }
}
