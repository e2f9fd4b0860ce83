/*
 * Tracks the screens of a multi-step flow in one static list shared by the whole process. Screens
 * add themselves with addActivity, and finishAllActivity finishes every one of them and empties
 * the list. Both methods lock on the class.
 */
package com.taltevo.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one multi-step flow: each step adds itself, and the last step closes them all.
 */
public class AppManager {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        // The list holds strong references, so every screen added stays referenced until
        // finishAllActivity runs.
        sActivities.add(activity);
    }

    public static synchronized void finishAllActivity() {
        for (Activity activity : sActivities) {
            // Null entries and screens already finishing are skipped.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing the list lets the next flow start from empty.
        sActivities.clear();
    }
}
