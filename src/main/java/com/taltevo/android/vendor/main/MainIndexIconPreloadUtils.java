/*
 * Glide loading for the main tabs' icons. loadUrl shows a local default both while an icon loads
 * and when it fails. preload walks every main index entry, turns icon paths into full urls on the
 * content server and warms Glide's cache, so tabs built later find the images already fetched.
 */
package com.taltevo.android.vendor.main;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerAdapter;
import com.taltevo.rest.user.SystemInfoResponse;

/**
 * The main tabs' icons from the network: loaded into the tabs, and fetched ahead into Glide's
 * cache once the user's system info (with its content server) is known, so tabs show at once.
 */
public class MainIndexIconPreloadUtils {

    /**
     * Shows the icon at url in the image view, the icon defaultResId until it has loaded or when it
     * cannot be loaded.
     */
    public static void loadUrl(Context context, ImageView imageView, String url, int defaultResId) {
        // The same resource serves as placeholder and error image, so a tab never shows blank.
        Glide.with(context).load(url).placeholder(defaultResId).error(defaultResId).into(imageView);
    }

    /**
     * Fetches every main index icon; an icon given as a path is on the content server.
     */
    public static void preload(Context context, SystemInfoResponse systemInfo) {
        // Without system info there is no content server, and resolve then hands back paths
        // unchanged.
        String contentServer = systemInfo == null ? null : systemInfo.getContentServer();
        for (StandardMainPagerAdapter.IndexItem item : StandardMainPagerAdapter.getIndex(context)) {
            // Both the normal and the selected icon are fetched, so switching tabs does not wait
            // on the network.
            for (String url : new String[]{item.iconUrl, item.selectedIconUrl}) {
                String fullUrl = resolve(contentServer, url);
                if (fullUrl != null) {
                    // The application context ties the preload to the app's lifetime instead of to
                    // a screen that may close first.
                    Glide.with(context.getApplicationContext()).load(fullUrl).preload();
                }
            }
        }
    }

    private static String resolve(String contentServer, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Full http or https urls pass through unchanged, and so do all urls when there is no
        // content server. An empty url gives null and is not loaded.
        if (url.startsWith("http://") || url.startsWith("https://") || TextUtils.isEmpty(contentServer)) {
            return url;
        }
        String server = contentServer.startsWith("http") ? contentServer : "https://" + contentServer;
        return server.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
    }
}
