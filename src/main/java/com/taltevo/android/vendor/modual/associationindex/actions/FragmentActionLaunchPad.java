/*
 * Builds the page for a launchpad navigation action. The JSON action data supplies a layout name,
 * which goes into a LucencyNavigatorLaunchpadFragment bundle. The page is either built directly or
 * handed to FragmentDelayer by class name and bundle. Action data that is empty or absent gives
 * the unsupported-action page instead.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.NavigationActionData;

public class FragmentActionLaunchPad extends FragmentActionBase {

    public FragmentActionLaunchPad(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean lazy) {
        Fragment fragment = null;
        if (!Utils.isNullString(this.actionData)){
            NavigationActionData fragmentData = GsonHelper.fromJson(
                    actionData, NavigationActionData.class);
            Bundle bundle = LucencyNavigatorLaunchpadFragment.generateBundle(fragmentData.getLayoutName(),false);
            // With lazy set, only the fragment class name and bundle go to FragmentDelayer, so no
            // launchpad fragment instance is built here.
            if (lazy) {
                fragment = FragmentDelayer.newInstance(LucencyNavigatorLaunchpadFragment.class.getName(), bundle);
            } else {
                fragment = LucencyNavigatorLaunchpadFragment.newInstance(bundle);
            }
        }

        // Only reached with a null fragment when actionData was empty; the unsupported page is
        // always requested with lazy set to true, whatever the caller asked for.
        if (fragment == null) {
            return new FragmentActionUnSupport(actionName, actionType, actionData).newInstance(true);
        }
        return fragment;
    }
}
