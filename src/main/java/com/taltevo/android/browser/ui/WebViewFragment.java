/*
 * Builds a MyWebView with a WebPage from Controller, wraps it in a FrameLayout with a
 * WebViewProgress overlay, and loads the url argument. Page state arrives as EventBus events
 * shared by every web view, so each handler first checks isMine. mFailed ties the handlers
 * together: errors set it, a new page start clears it, and while it is set the finish, progress
 * and history events leave the error view in place. Registration in onCreate pairs with onDestroy,
 * and the page taken in onCreateView with its recycle in onDestroyView.
 */
package com.taltevo.android.browser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A web page as a fragment. Arguments: "url", "displayName" (the title) and
 * "key_is_top_padding" (keep the page below the status bar). Its page's events (events.webview,
 * for its own web view only) show its loading state (WebViewProgress) and set the title.
 */
public class WebViewFragment extends BaseFragment {
    public static final String KEY_URL = "url";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_IS_TOP_PADDING = "key_is_top_padding";

    private MyWebView mWebView;
    private WebPage mWebPage;
    private WebViewProgress mProgress;
    /**
     * True from an error or network block until the next page start; e.g. error, then finished,
     * keeps the error view instead of showing success.
     */
    private boolean mFailed;

    /**
     * Builds the same three arguments onCreateView reads; a null url loads nothing.
     */
    public static WebViewFragment newInstance(String url, String displayName, boolean isTopPadding) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_DISPLAY_NAME, displayName);
        bundle.putBoolean(KEY_IS_TOP_PADDING, isTopPadding);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists and until onDestroy, so events can arrive with
        // mWebView null; isMine then rejects them.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments an empty bundle is read, giving no padding, no title and no url.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        mWebView = new MyWebView(getActivity());
        if (arguments.getBoolean(KEY_IS_TOP_PADDING, false)) {
            // Pushes the page content down by the status bar height.
            mWebView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        // The page comes from Controller and is handed back to it by recycle in onDestroyView.
        mWebPage = Controller.get(getActivity()).createPage();
        mWebPage.init(getActivity(), mWebView);
        String displayName = arguments.getString(KEY_DISPLAY_NAME);
        // A display name set here also blocks the page's own titles later in onReceivedTitle.
        if (displayName != null && getActivity() != null) {
            getActivity().setTitle(displayName);
        }
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(mWebView);
        // Every failure view retries by reloading the same web view; onBack goes to the activity's
        // back handling, which in WebViewActivity tries page history first.
        mProgress = new WebViewProgress(getActivity(), new WebViewProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                mWebView.reload();
            }

            @Override
            public void todoAfterError() {
                mWebView.reload();
            }

            @Override
            public void todoAfterNetworkBlocked() {
                mWebView.reload();
            }

            @Override
            public void onBack() {
                getActivity().onBackPressed();
            }
        }).attach(root, mWebView);
        String url = arguments.getString(KEY_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return root;
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Goes one page back in the page's history; false when there is none.
     */
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Identity, not equality: events from another fragment's web view are ignored, and a null view
     * never matches.
     */
    private boolean isMine(WebView view) {
        return view != null && view == mWebView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebviewConfigTitleEvent(WebViewH5ConfigTitleEvent event) {
        if (isMine(event.view) && event.title != null) {
            getActivity().setTitle(event.title);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageStarted(PageStartedEvent event) {
        if (isMine(event.view)) {
            // A new load clears the failure, so its own finish can show success.
            mFailed = false;
            mProgress.loading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(PageFinishedEvent event) {
        // A finish after an error leaves the error view up.
        if (isMine(event.view) && !mFailed) {
            mProgress.loadingSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedError(ReceivedErrorEvent event) {
        if (isMine(event.view)) {
            mFailed = true;
            mProgress.error();
        }
    }

    /**
     * Runs the page's callback with the answer of its JavaScript call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallbackEvent(JsCallbackEvent event) {
        if (isMine(event.view) && event.callback != null) {
            // Builds callback(data) as source text with data pasted in as given: callback cb and
            // data {ok:1} runs cb({ok:1}), and a null data becomes cb(null); the script's result
            // is dropped.
            mWebView.evaluateJavascript(event.callback + "(" + event.data + ")", null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseFileResultEvent(WebViewChooseFileResultEvent event) {
        if (isMine(event.view)) {
            // uris is null when the chooser was cancelled or returned nothing.
            mWebPage.onFilesChosen(event.uris);
        }
    }

    /**
     * A page the user left through its history is shown again: it is no longer in error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitedHistoryUpdate(VisitedHistoryUpdateEvent event) {
        // Same guard as onPageFinished: after a failure the error view stays.
        if (isMine(event.view) && !mFailed) {
            mProgress.loadingSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChanged(ProgressChangedEvent event) {
        // Only progress below 100 shows loading; reaching 100 is left to onPageFinished.
        if (isMine(event.view) && event.progress < 100 && !mFailed) {
            mProgress.loading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBlocked(NetworkBlockedEvent event) {
        if (isMine(event.view)) {
            // Counts as a failure like onReceivedError, so later finish and progress events keep
            // this view.
            mFailed = true;
            mProgress.networkblocked();
        }
    }

    /**
     * The page's own title, unless the screen was opened with one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTitle(ReceivedTitleEvent event) {
        // Needs arguments present and no displayName, so a screen opened without arguments never
        // takes the page's title.
        if (isMine(event.view) && event.title != null && getArguments() != null
                && getArguments().getString(KEY_DISPLAY_NAME) == null) {
            getActivity().setTitle(event.title);
        }
    }

    /**
     * The user cancelled the page's OAuth redirect: back to the page before it, or out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOauthRedirectCancelEvent(OauthRedirectCancelEvent event) {
        // goBack runs first; only with no history does the activity finish.
        if (isMine(event.view) && !goBack()) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebPage != null) {
            // Resume and pause are forwarded, pause before super; mWebPage is null after
            // onDestroyView, hence the checks.
            mWebPage.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebPage != null) {
            mWebPage.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // recycle gets the page before the fields are cleared; after this, events for the old view
        // fail isMine.
        Controller.get(getActivity()).recycle(mWebPage);
        mWebPage = null;
        mWebView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
