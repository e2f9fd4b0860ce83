/*
 * Collects the action strings for the app's local broadcasts in one place, so senders and
 * receivers share the same constant.
 */
package com.taltevo.android.app.actions;

/**
 * Actions of the app's local broadcasts (LocalBroadcastManager): the service or screen that has
 * news sends one, the screens waiting for it register for it.
 */
public class EHAction {
    /**
     * Each action is this prefix plus a name, for example "com.taltevo.android.action.STATISTICS";
     * two actions are equal only if the whole strings match.
     */
    private static final String PREFIX = "com.taltevo.android.action.";

    public static final String EH_LOCAL_ACTION_WX_CALLBACK = PREFIX + "WX_CALLBACK";
    public static final String EH_LOCAL_ACTION_WX_SHARE = PREFIX + "WX_SHARE";
    public static final String EH_LOCAL_ACTION_STATISTICS = PREFIX + "STATISTICS";
    public static final String EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE = PREFIX + "OFFLINE_APPS_UPGRADE";
    public static final String EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED = PREFIX + "WEBVIEW_BACK_PRESSED";
    public static final String EH_LOCAL_ACTION_GET_USER_INFO = PREFIX + "GET_USER_INFO";
    public static final String EH_LOCAL_ACTION_GET_USER_CONFIG = PREFIX + "GET_USER_CONFIG";
    public static final String EH_LOCAL_ACTION_GET_USER_BADGE_COUNTER = PREFIX + "GET_USER_BADGE_COUNTER";
    public static final String EH_LOCAL_ACTION_FIND_NEARBY_COMMUNITY = PREFIX + "FIND_NEARBY_COMMUNITY";
}
