/*
 * Holds process-wide switches of the network layer as static members.
 */
package com.taltevo.android.volley;

import com.android.volley.VolleyLog;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;

/**
 * Switches of the network layer: its request log, and the network state it sends on.
 */
public class VolleyTrigger {
    private static NetHelper sNetHelper;

    /**
     * Turns Volley's request log (each request's steps and timings) on or off.
     */
    public static void setCheckoutLogToSDCard(boolean enabled) {
        VolleyLog.DEBUG = enabled;
    }

    /**
     * Created on first use with the Preferences context and then shared. It is synchronized so
     * that two threads cannot each build one.
     */
    public static synchronized NetHelper getNetHelper() {
        if (sNetHelper == null) {
            sNetHelper = new NetHelper(Preferences.getContext());
        }
        return sNetHelper;
    }
}
