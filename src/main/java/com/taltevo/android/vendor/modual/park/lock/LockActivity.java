/*
 * Shows the lock page of one car. Callers pass a ParkingCarLockInfoDTO as JSON, which onCreate
 * parses. It then prints the plate and loads the DTO's flow case URL in a WebView with JavaScript
 * enabled, which keeps navigation inside the view.
 */
package com.taltevo.android.vendor.modual.park.lock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;

/**
 * 锁车/解锁: the car's lock page (the lock info given as JSON): its plate, and the lot's lock
 * page for it.
 */
public class LockActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String lockInfoJson) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra("data", lockInfoJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_lock);
        setTitle("锁车/解锁");
        ParkingCarLockInfoDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("data"), ParkingCarLockInfoDTO.class);
        // A null parse result leaves the screen with only its title and an unfilled layout.
        if (dto == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
        WebView webView = findViewById(R.id.web_lock);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Without a URL the web view stays blank, but the plate is still shown.
        if (!Utils.isNullString(dto.getFlowCaseUrl())) {
            webView.loadUrl(dto.getFlowCaseUrl());
        }
    }
}
