/*
 * Opens the page named by the "url" extra in a WebView with JavaScript and DOM storage turned on.
 * Without that extra the view stays blank.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Shows the page of the "url" extra (a camera's live video page) in a web view.
 */
public class WebViewActivity extends BaseFragmentActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_webview);
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so it is released together with the
        // activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
