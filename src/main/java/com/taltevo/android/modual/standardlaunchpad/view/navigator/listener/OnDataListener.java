/*
 * Implemented by Navigator, whose onDataUpdate does nothing and whose onRequestLoadCache asks the
 * server for the apps again.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.listener;

import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;

import java.util.List;

/**
 * Hears when the apps of a navigator were saved in a new order, or failed to be.
 */
public interface OnDataListener {
    void onDataUpdate(List<LaunchPadApp> launchPadApps);

    /**
     * Saving failed: the apps should be shown again as cached.
     */
    void onRequestLoadCache();
}
