/*
 * Reads the push identity from its own preferences file, separate from LocalPreferences. It uses
 * the application context, so callers need not pass one.
 */
package com.taltevo.android.push;

import android.content.Context;

import com.taltevo.android.app.TaltevoApp;

/**
 * What the push service gave this device: its identity, which the user's info request hands to
 * the server so that pushes reach the device.
 */
public class PushPreferences {
    private static final String PREF_NAME = "push_preferences";
    private static final String KEY_PUSH_IDENTIFY = "push_identify";

    /**
     * The device's push identity; null before the push service gave one.
     */
    public static String getPushIdentify() {
        return TaltevoApp.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PUSH_IDENTIFY, null);
    }
}
