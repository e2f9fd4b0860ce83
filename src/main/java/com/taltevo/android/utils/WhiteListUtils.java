/*
 * Lets a url through only when its host matches the host of the configured server base.
 */
package com.taltevo.android.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.taltevo.android.volley.vendor.tools.Preferences;

/**
 * Whether a web page may use the app's own resources: only pages of the app's server may.
 */
public class WhiteListUtils {

    public static boolean isValid(String url) {
        // With no url, or no server base set yet, nothing passes.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(Preferences.getServerBase())) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String serverHost = Uri.parse(Preferences.getServerBase()).getHost();
        // Only hosts are compared, ignoring case; scheme, port and path do not matter. A url with
        // no host, such as a bare path, never passes.
        return host != null && host.equalsIgnoreCase(serverHost);
    }
}
