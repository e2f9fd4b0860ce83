/*
 * One strategy per url scheme, each deciding alone whether to answer an intercepted request.
 */
package com.taltevo.android.browser.wrscheme;

import android.webkit.WebResourceResponse;

/**
 * Answers one intercepted web resource request; null lets the web view load it itself.
 */
public interface IWebResourceSchemeStrategy {
    WebResourceResponse webResourceIntercept();
}
