/*
 * Robolectric tests of WebViewActivity launched the way UrlHandler.redirect launches it. open()
 * captures the started intent, checks that the package manager resolves it, builds the activity
 * from it and idles the main looper. The tests then drive the page through the shadow WebView's
 * clients and through EventBus posts of page events, idling the looper after each step so queued
 * main-thread work has run before visibility, title and error views are read.
 */
package com.taltevo.android.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app browser, opened as UrlHandler.redirect opens it: its page, the page's loading state
 * and title (through the page's events), and the page's file chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private WebViewActivity open(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlHandler.redirect(host, url);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails if no activity in the manifest matches the intent, so a missing declaration shows
        // up here rather than at launch.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static WebView webView(WebViewActivity screen) {
        // The WebView belongs to the WebViewFragment in R.id.web_container; the cast fails if
        // another fragment sits there.
        return ((WebViewFragment) screen.getSupportFragmentManager().findFragmentById(R.id.web_container)).getWebView();
    }

    @Test
    public void loadsTheUrlAndShowsThePagesStateAndTitle() {
        WebViewActivity screen = open("https://news.example/today.html");
        WebView web = webView(screen);
        // The screen must load exactly the URL passed to redirect, unchanged.
        assertEquals("https://news.example/today.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().onPageStarted(web, "https://news.example/today.html", null);
        shadowOf(Looper.getMainLooper()).idle();
        // While a page is loading the WebView is hidden; after onPageFinished it is shown again.
        assertEquals(View.GONE, web.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/today.html");
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Today's news");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("Today's news", screen.getTitle().toString());

        // the page sets the title bar; another page's title is not this screen's
        EventBus.getDefault().post(new WebViewH5ConfigTitleEvent(web, "Headlines"));
        // Each event carries the WebView it came from, and the screen must ignore events for any
        // other WebView, so Other must not replace Headlines.
        EventBus.getDefault().post(new WebViewH5ConfigTitleEvent(new WebView(screen), "Other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Headlines", screen.getTitle().toString());
    }

    @Test
    public void aFailedPageShowsTheErrorAndRetries() {
        WebViewActivity screen = open("https://news.example/broken.html");
        WebView web = webView(screen);
        EventBus.getDefault().post(new ReceivedErrorEvent(web, -2, "host lookup"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, web.getVisibility());
        assertEquals("出错了", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://news.example/broken.html");
        shadowOf(Looper.getMainLooper()).idle();
        // After an error event the page stays hidden even when onPageFinished follows, unlike a
        // normal load.
        assertEquals(View.GONE, web.getVisibility());

        // without network the page offers to try again
        EventBus.getDefault().post(new NetworkBlockedEvent(web));
        shadowOf(Looper.getMainLooper()).idle();
        TextView retry = screen.findViewById(R.id.btn_navigator);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals("再试一次", retry.getText().toString());
        // Clicking retry must reload the same WebView exactly once.
        retry.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void filesChosenForThePageGoBackToIt() {
        WebViewActivity screen = open("https://forms.example/upload.html");
        WebView web = webView(screen);
        // A one-slot array lets the lambda store the result, since a lambda can capture only
        // effectively final locals.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // The params' createIntent supplies the picker intent, an ACTION_GET_CONTENT for images,
        // which the screen must start for a result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Uri photo = Uri.parse("content://media/photo/7");
        // Feeding back RESULT_OK with a data URI must reach the page's callback as a one-element
        // array.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new Uri[]{photo}, chosen[0]);
    }
}
