/*
 * Returning null lets the web view handle the request as if no strategy existed; the context,
 * response and url it keeps are never read.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;

/**
 * Urls of no known scheme: not intercepted, the web view loads them itself.
 */
public class UnsupportWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    public UnsupportWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        return null;
    }
}
