/*
 * State shared by the strategies; fields are protected so subclasses read url and context and may
 * overwrite response, as AppSchemeRedirectWRScheme does with its empty answer.
 */
package com.taltevo.android.browser.wrscheme;

import android.app.Activity;
import android.webkit.WebResourceResponse;

/**
 * What every strategy of a WebResourceScheme holds: the page's activity, the response being built
 * and the url requested. Strategies are made with these three, in this order.
 */
public abstract class WebResourceSchemeStrategyBase {
    protected Activity context;
    protected WebResourceResponse response;
    protected String url;

    public WebResourceSchemeStrategyBase(Activity context, WebResourceResponse response, String url) {
        this.context = context;
        this.response = response;
        this.url = url;
    }
}
