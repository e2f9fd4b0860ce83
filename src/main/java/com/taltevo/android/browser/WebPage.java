package com.taltevo.android.browser;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.router.Router;

/**
 * One page shown in a MyWebView: app links (zl://) go to the router, resource requests to the
 * strategy their scheme names (WebResourceScheme), and the view follows its screen's life.
 */
public class WebPage {
    private Activity mActivity;
    private MyWebView mWebView;

    public void init(Activity activity, MyWebView webView) {
        mActivity = activity;
        mWebView = webView;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("zl".equals(uri.getScheme())) {
                    return Router.open(mActivity, uri.toString());
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                WebResourceResponse response = intercept(request.getUrl().toString());
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }
        });
    }

    /**
     * The answer of the strategy for url's scheme, or null to let the web view load it.
     */
    WebResourceResponse intercept(String url) {
        Class<? extends WebResourceSchemeStrategyBase> clazz = WebResourceScheme.fromScheme(url);
        try {
            WebResourceSchemeStrategyBase strategy = clazz
                    .getConstructor(Activity.class, WebResourceResponse.class, String.class)
                    .newInstance(mActivity, null, url);
            return ((IWebResourceSchemeStrategy) strategy).webResourceIntercept();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
            return null;
        }
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        mActivity = null;
    }
}
