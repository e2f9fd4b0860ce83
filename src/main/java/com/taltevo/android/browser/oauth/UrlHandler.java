/*
 * Static entry points that turn a url or router bundle into a screen: in-app routes go to Router,
 * everything else to WebViewActivity, and open hands the url to whatever app handles ACTION_VIEW.
 * A null context or a url that Utils.isNullString rejects does nothing, on every path.
 */
package com.taltevo.android.browser.oauth;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.Utils;

/**
 * Opens a url the way its kind asks: app routes ("zl://...") through the router, web pages in
 * the app's browser, and "browser/e" links in the phone's own browser.
 */
public class UrlHandler {
    private static final String KEY_URL = "url";

    public static void redirect(Context context, String url) {
        if (context == null || Utils.isNullString(url)) {
            return;
        }
        if (url.startsWith("zl://")) {
            Router.open(context, url);
            return;
        }
        // The page gets just its url here, so no title or top padding argument reaches
        // WebViewFragment.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        WebViewActivity.actionActivity(context, bundle);
    }

    /**
     * The router's "browser/i": the bundle holds "url" and the page's other parameters.
     */
    public static void redirect(Context context, Bundle bundle) {
        if (context == null || bundle == null || Utils.isNullString(bundle.getString(KEY_URL))) {
            return;
        }
        WebViewActivity.actionActivity(context, bundle);
    }

    /**
     * The router's "browser/e": the bundle's "url" opens outside the app.
     */
    public static void open(Context context, Bundle bundle) {
        if (context == null || bundle == null || Utils.isNullString(bundle.getString(KEY_URL))) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bundle.getString(KEY_URL)));
        // NEW_TASK lets a non-Activity context, such as the application, start the external app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
