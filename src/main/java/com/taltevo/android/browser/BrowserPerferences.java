package com.taltevo.android.browser;

/**
 * Preference keys of the browser.
 */
public class BrowserPerferences {
    /**
     * The urls whose disclaimer the user has accepted.
     */
    public static final String KEY_DISCLAIMER_ACCEPTED = "pref_key_browser_disclaimer_accepted";
}
