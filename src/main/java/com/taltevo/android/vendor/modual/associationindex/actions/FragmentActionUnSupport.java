/*
 * Maps every unsupported action to RouterErrorFragment, whatever its name, type and data.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import androidx.fragment.app.Fragment;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.router.RouterErrorFragment;

/**
 * The page of an action this app cannot show: the router's error page.
 */
public class FragmentActionUnSupport extends FragmentActionBase {

    public FragmentActionUnSupport(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean lazy) {
        if (lazy) {
            // With lazy, only the class name goes to FragmentDelayer, with null arguments, so the
            // error page itself is made later.
            return FragmentDelayer.newInstance(RouterErrorFragment.class.getName(), null);
        }
        return new RouterErrorFragment();
    }
}
