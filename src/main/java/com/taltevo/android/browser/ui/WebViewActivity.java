/*
 * Hosts one WebViewFragment and bridges activity callbacks to it through EventBus. Intent extras
 * go straight to the fragment as arguments. A file chooser result is posted as
 * WebViewChooseFileResultEvent tagged with the fragment's web view, so only that fragment takes
 * it.
 */
package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.event.PermissionCallbackEvent;
import com.taltevo.android.browser.event.PermissionEvent;
import com.taltevo.android.browser.event.PermissionGrantedEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's browser screen: one WebViewFragment made from the intent's extras ("url",
 * "displayName", ...). Back goes through the page's history first. Permissions the page asks for
 * (PermissionEvent) are requested here and answered with PermissionCallbackEvent, plus
 * PermissionGrantedEvent when all were granted.
 */
public class WebViewActivity extends BaseFragmentActivity {
    private WebViewFragment mFragment;

    /**
     * Works from any context: without an Activity there is no task to join, so NEW_TASK is added,
     * as Android requires when starting an activity from elsewhere.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mFragment = new WebViewFragment();
        // The same extras bundle becomes the fragment's arguments, so the url, displayName and
        // key_is_top_padding keys pass through unchanged.
        mFragment.setArguments(getIntent().getExtras());
        // replace drops whatever fragment already sits in web_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, mFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // goBack is true while the page has history; only with none left does the default back
        // run.
        if (mFragment != null && mFragment.goBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The files the user chose in the page's file chooser (WebPage) go back to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WebPage.REQUEST_CODE_CHOOSE_FILE && mFragment != null) {
            // Only data.getData() is read, so at most one file goes back; a cancel or empty result
            // sends null.
            Uri chosen = resultCode == RESULT_OK && data != null ? data.getData() : null;
            EventBus.getDefault().post(new WebViewChooseFileResultEvent(mFragment.getWebView(),
                    chosen == null ? null : new Uri[]{chosen}));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPermissionEvent(PermissionEvent event) {
        // Whatever the system answers arrives in onRequestPermissionsResult with this same request
        // code.
        ActivityCompat.requestPermissions(this, event.getPermissions(), event.getRequestCode());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Posted for every answer, denied ones included, before the granted check.
        EventBus.getDefault().post(new PermissionCallbackEvent(requestCode, permissions, grantResults));
        // One denial is enough to stop: GRANTED, DENIED posts only the callback event, while
        // GRANTED, GRANTED posts both.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        EventBus.getDefault().post(new PermissionGrantedEvent(requestCode));
    }
}
