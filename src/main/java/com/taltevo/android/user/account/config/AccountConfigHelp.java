/*
 * Turns one personal-centre entry into navigation. The entry's type byte goes to
 * AccountConfigType.fromCode, and the resulting constant picks a router path or a screen launcher.
 * Null input, or a type that has no matching constant, does nothing.
 */
package com.taltevo.android.user.account.config;

import android.app.Activity;

import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;

/**
 * Opens the screen behind an entry of the personal centre, chosen by its type.
 */
public class AccountConfigHelp {

    public static void action(Activity activity, PersonalCenterSettingDTO data, boolean isIndexTab, int indexTabPosition) {
        if (activity == null || data == null) {
            return;
        }
        // fromCode returns null both for a null type and for a byte no constant carries, for
        // example 8, so one check covers both.
        AccountConfigType type = AccountConfigType.fromCode(data.getType());
        if (type == null) {
            return;
        }
        switch (type) {
            case MY_APPLY:
                Router.open(activity, "zl://user-apply/index");
                break;
            case MY_ADDRESS:
                Router.open(activity, "zl://address/list");
                break;
            case SETTING:
                SettingsFragment.actionActivity(activity, data.getName());
                break;
            case DEVELOP:
                DeveloperOptionsActivity.action(activity);
                break;
            // Constants with no case of their own, such as ORDER, COUPON and POINT, reach here and
            // open nothing.
            default:
                break;
        }
    }
}
