package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.content.Context;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * Tells the user that the request to join the enterprise waits for verification.
 */
public class EnterpriseAuthVerifyingFragment extends BaseFragment {
    private static final String KEY_ENTERPRISE_NAME = "enterpriseName";

    public static void actionActivity(Context context, String enterpriseName) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ENTERPRISE_NAME, enterpriseName);
        FragmentLaunch.launch(context, EnterpriseAuthVerifyingFragment.class.getName(), bundle);
    }
}
