/*
 * Stores a single flag in the LocalPreferences file through its generic boolean setter; nothing in
 * this class reads it back.
 */
package com.taltevo.android.preferences;

import android.content.Context;

/**
 * Whether the workbench page has been shown to the user.
 */
public class WorkbenchPreferences {
    private static final String KEY_WORKBENCH_SHOWED = "pref_key_workbench_showed";

    public static void saveWorkbenchShowed(Context context, boolean showed) {
        LocalPreferences.saveBoolean(context, KEY_WORKBENCH_SHOWED, showed);
    }
}
