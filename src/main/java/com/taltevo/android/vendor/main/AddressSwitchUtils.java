/*
 * Opens the community switcher for a fragment's result and names the request code that the
 * fragment's onActivityResult has to match.
 */
package com.taltevo.android.vendor.main;

import androidx.fragment.app.Fragment;

import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;

/**
 * Switching the current address from a main page's title: the community switcher opens for the
 * fragment with request code 0; the fragment's onActivityResult takes the chosen community.
 */
public class AddressSwitchUtils {
    /**
     * Its value is 0, so other requests started from the same fragment need different codes to
     * stay distinguishable.
     */
    public static final int REQUEST_CODE_ADDRESS_SWITCH = 0;

    public static void actionAddressSwitch(Fragment fragment) {
        CommunitySwitchActivity.actionActivityForResult(fragment, REQUEST_CODE_ADDRESS_SWITCH);
    }
}
