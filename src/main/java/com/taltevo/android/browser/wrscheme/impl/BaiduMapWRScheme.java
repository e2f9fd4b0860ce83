/*
 * Adds nothing to AppSchemeRedirectWRScheme: the url goes to ACTION_VIEW and the page gets an
 * empty answer.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.webkit.WebResourceResponse;

/**
 * A baidumap:// url: opened in the map app.
 */
public class BaiduMapWRScheme extends AppSchemeRedirectWRScheme {

    public BaiduMapWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }
}
