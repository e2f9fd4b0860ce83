/*
 * Four callbacks, each given a view and an app. DefaultNavigatorViewAdapter calls onItemClicked
 * for a cell tap and onItemDelete, with the whole cell, for its delete mark.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

import android.view.View;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

/**
 * Hears what the user does to an app of a navigator grid.
 */
public interface OnNavigatorItemListener {
    void onItemClicked(View view, LaunchPadApp launchPadApp);

    void onItemLongClicked(View view, LaunchPadApp launchPadApp);

    void onItemDelete(View view, LaunchPadApp launchPadApp);

    void onItemAdd(View view, LaunchPadApp launchPadApp);
}
