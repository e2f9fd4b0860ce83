package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

import java.util.List;

/**
 * Hears when the apps of a navigator were saved in a new order or set.
 */
public interface OnDataListener {
    void onDataUpdate(List<LaunchPadApp> launchPadApps);
}
