/*
 * Ties one MyWebView to its activity. init installs clients that send zl links to the Router and
 * serve requests through per-scheme strategies made by reflection. They also post every page
 * change on the default EventBus. A file chooser is opened with startActivityForResult on the
 * activity, and its callback is kept until the activity passes the chosen files to onFilesChosen.
 * onResume, onPause and destroy act only after init has set the view.
 */
package com.taltevo.android.browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.browser.wrscheme.IWebResourceSchemeStrategy;
import com.taltevo.android.browser.wrscheme.WebResourceScheme;
import com.taltevo.android.browser.wrscheme.WebResourceSchemeStrategyBase;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.NetHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * One page shown in a MyWebView: app links (zl://) go to the router, resource requests to the
 * strategy their scheme names (WebResourceScheme), and the view follows its screen's life. What the
 * page does (started, finished, failed, progress, title, history) is posted as the events of
 * events.webview; a file chooser of the page is opened in its screen (REQUEST_CODE_CHOOSE_FILE).
 */
public class WebPage {
    /**
     * The request code the host's onActivityResult sees for the chooser; that result has to be
     * passed to onFilesChosen.
     */
    public static final int REQUEST_CODE_CHOOSE_FILE = 10001;
    private Activity mActivity;
    private MyWebView mWebView;
    /**
     * Callback of the open chooser, null when none is open; kept between onShowFileChooser and
     * onFilesChosen.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public void init(Activity activity, MyWebView webView) {
        mActivity = activity;
        mWebView = webView;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if ("zl".equals(uri.getScheme())) {
                    // The router's answer is returned as is: true keeps the view from loading the
                    // link, and false lets it try.
                    return Router.open(mActivity, uri.toString());
                }
                // Every other scheme loads in the view itself.
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The web view calls this on a background thread. A null from the strategy falls
                // back to the default loading.
                WebResourceResponse response = intercept(request.getUrl().toString());
                return response != null ? response : super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                EventBus.getDefault().post(new PageStartedEvent(view, url));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                EventBus.getDefault().post(new PageFinishedEvent(view, url));
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subframes and resources are ignored; only a failure of the main page
                // is reported.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Offline gives a NetworkBlockedEvent; online gives the error code and the
                // description as text.
                if (!NetHelper.isNetworkConnected(mActivity)) {
                    EventBus.getDefault().post(new NetworkBlockedEvent(view));
                } else {
                    EventBus.getDefault().post(new ReceivedErrorEvent(view, error.getErrorCode(), String.valueOf(error.getDescription())));
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                EventBus.getDefault().post(new VisitedHistoryUpdateEvent(view, url));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                EventBus.getDefault().post(new ProgressChangedEvent(view, newProgress));
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                EventBus.getDefault().post(new ReceivedTitleEvent(view, title));
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                // Returning true tells the web view this callback will be answered, so
                // onFilesChosen must be called, with null when the user cancels. A later chooser
                // replaces the stored callback.
                mFilePathCallback = filePathCallback;
                mActivity.startActivityForResult(params.createIntent(), REQUEST_CODE_CHOOSE_FILE);
                return true;
            }
        });
    }

    /**
     * Hands the files the user chose (null: none) to the page's open file chooser.
     */
    public void onFilesChosen(Uri[] uris) {
        // The callback is cleared after use, so a second call for the same chooser does nothing.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(uris);
            mFilePathCallback = null;
        }
    }

    /**
     * The answer of the strategy for url's scheme, or null to let the web view load it.
     */
    WebResourceResponse intercept(String url) {
        // Picks the strategy class by the url's scheme. Each class needs a public constructor
        // taking Activity, WebResourceResponse and String, and is built here with a null response.
        Class<? extends WebResourceSchemeStrategyBase> clazz = WebResourceScheme.fromScheme(url);
        try {
            WebResourceSchemeStrategyBase strategy = clazz
                    .getConstructor(Activity.class, WebResourceResponse.class, String.class)
                    .newInstance(mActivity, null, url);
            // Every strategy class must also implement IWebResourceSchemeStrategy. A reflection
            // failure is printed and returns null, so the web view loads the url itself.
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
        // The view is null before init and after destroy.
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Controller.recycle calls this. Destroying the view clears its ActivityProxy and marks it
     * invalid; the page then holds neither view nor activity.
     */
    void destroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        mActivity = null;
    }
}
