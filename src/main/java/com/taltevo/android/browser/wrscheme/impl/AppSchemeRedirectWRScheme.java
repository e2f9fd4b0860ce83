/*
 * Launches the url's app and answers the web view at once with an empty text body, so the page
 * shows nothing and does not wait for the launch.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;

import java.io.ByteArrayInputStream;

/**
 * A url of another app's scheme: handed to that app, and the page gets an empty answer.
 */
public class AppSchemeRedirectWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    public AppSchemeRedirectWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        // Interception runs off the main thread in WebView, so the launch is posted to the
        // activity's UI thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // The response given to the constructor is replaced, never returned.
        response = new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
        return response;
    }
}
