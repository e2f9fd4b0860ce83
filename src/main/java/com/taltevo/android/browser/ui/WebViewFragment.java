package com.taltevo.android.browser.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.utils.DensityUtils;

/**
 * A web page as a fragment. Arguments: "url", "displayName" (the title) and
 * "key_is_top_padding" (keep the page below the status bar).
 */
public class WebViewFragment extends BaseFragment {
    public static final String KEY_URL = "url";
    public static final String KEY_DISPLAY_NAME = "displayName";
    public static final String KEY_IS_TOP_PADDING = "key_is_top_padding";

    private MyWebView mWebView;
    private WebPage mWebPage;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        mWebView = new MyWebView(getActivity());
        if (arguments.getBoolean(KEY_IS_TOP_PADDING, false)) {
            mWebView.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        mWebPage = Controller.get(getActivity()).createPage();
        mWebPage.init(getActivity(), mWebView);
        String displayName = arguments.getString(KEY_DISPLAY_NAME);
        if (displayName != null && getActivity() != null) {
            getActivity().setTitle(displayName);
        }
        String url = arguments.getString(KEY_URL);
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return mWebView;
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

    @Override
    public void onResume() {
        super.onResume();
        if (mWebPage != null) {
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
        Controller.get(getActivity()).recycle(mWebPage);
        mWebPage = null;
        mWebView = null;
        super.onDestroyView();
    }
}
