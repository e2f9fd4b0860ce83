/*
 * Shows a parking notice, passed in as an HTML fragment, inside an X5 web view with a progress
 * overlay over the content. Launch it through actionActivity, which sets the summary, contact and
 * title extras that onCreate reads back. The overlay starts loading and is ended by the web view
 * callbacks, or switches to the empty state when there is no summary. When a contact is given,
 * tapping it dials that contact; otherwise the contact area is hidden and the web view fills the
 * screen.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.widget.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * @Description: 停车用户须知 activity
 */
public class UserNoticeActivity extends BaseFragmentActivity
        implements UiProgress.Callback{

    private X5WebView mWebView;
    private UiProgress mProgress;
    private TextView mTvContact;
    private String noticeContact;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void actionActivity(Context activity, String summary, String noticeContact, String title) {
        Intent intent = new Intent(activity, UserNoticeActivity.class);
        intent.putExtra("summary", summary);
        intent.putExtra("noticeContact", noticeContact);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on hardware acceleration for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_user_notice);
        FrameLayout rootContainer = findViewById(R.id.root_container);
        FrameLayout contentContainer = findViewById(R.id.content_container);

        // The overlay is attached over the content container and starts in the loading state until
        // a page callback ends it.
        mProgress = new UiProgress(this, this);
        mProgress.attach(rootContainer, contentContainer);
        mProgress.loading();

        Intent intent = getIntent();
        String summary = intent.getStringExtra("summary");
        noticeContact  = intent.getStringExtra("noticeContact");
        String title   = intent.getStringExtra("title");
        if (!Utils.isNullString(title)) {
            setTitle(title);
        }

        mWebView = findViewById(R.id.web_view);

        if (!Utils.isNullString(summary)) {
            // Wraps the summary in a full UTF-8 page with a non-scalable device-width viewport.
            // The trailing script sets every img to 100% width and auto height so pictures fit the
            // screen.
            mWebView.loadDataWithBaseURL(null, "<?xml version=\"1.0\" encoding=" 
                    + "\"UTF-8\"?><!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />" + "</head>" +
                    "<body>" + summary + "</body>" +
                    "<script>(function(){var allImage = document.getElementsByTagName('img');var length = allImage.length;for(var i=0;i<length;i++){var img = allImage[i];img.style.width = '100%';img.style.height = 'auto';}})()</script>" +
                    "</html>", "text/html", "utf-8", null);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    super.onPageStarted(webView, url, bitmap);
                    // An empty URL at page start switches the overlay to the default empty
                    // message.
                    if (Utils.isNullString(url)) {
                        mProgress.loadingSuccessButEmpty(-1, getResources().getString(R.string.load_data_empty_default_content), null);
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    // A non-empty URL at page finish ends loading and shows the content.
                    if (!Utils.isNullString(s)) {
                        mProgress.loadingSuccess();
                    }
                }
            });

            mTvContact = findViewById(R.id.tv_contact);
            // With a contact, a tap on it is handled by mMildClickListener. Without one, the
            // contact bar is hidden and the web view's margins are reset to zero so it fills the
            // parent.
            if (!Utils.isNullString(noticeContact)) {
                mTvContact.setOnClickListener(mMildClickListener);
            } else {
                findViewById(R.id.contact_container).setVisibility(View.GONE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, 0);
                mWebView.setLayoutParams(params);
            }
        } else {
            // With no summary, nothing is loaded and only the empty message is shown.
            mProgress.loadingSuccessButEmpty(-1, getResources().getString(R.string.load_data_empty_default_content), null);
        }

    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_contact) {
                // Passes the contact string from the intent to DeviceUtils.call.
                DeviceUtils.call(UserNoticeActivity.this, noticeContact);
            }
        }
    };

    /**
     * The UiProgress callbacks take no action here.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterError() {

    }
}
