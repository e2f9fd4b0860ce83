/*
 * Resolves an intercepted url to a local file through WebOfflineCache.fromLocalId and serves it in
 * UTF-8 with a MIME type guessed from the url. Returns null when a path is found but no file
 * exists there; otherwise the stream comes from WebOfflineCache.loadInputStream.
 */
package com.taltevo.android.browser.wrscheme.impl;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import com.taltevo.android.browser.cache.WebOfflineCache;
import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.utils.FileUtils;

import java.io.File;
import java.io.InputStream;

public class ResourceWRScheme extends WebResourceSchemeStrategyBase implements IWebResourceSchemeStrategy {

    /**
     * @param url 待拦截的网址
     */
    public ResourceWRScheme(Activity context, WebResourceResponse response, String url) {
        super(context, response, url);
    }

    @Override
    public WebResourceResponse webResourceIntercept() {
        String path = WebOfflineCache.fromLocalId(context, url);
        // Only existence is checked here, and only when fromLocalId returned a path.
        if (path != null) {
            File file = new File(path);
            if (!file.exists()) {
                return null;
            }
        }

        InputStream asset = WebOfflineCache.loadInputStream(path);
        response = new WebResourceResponse(FileUtils.getMimeType(url), "UTF-8", asset);
        return response;
    }
}
