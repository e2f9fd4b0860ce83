/*
 * Opens the page named by the url extra in a WebView; actionActivity starts it and packs that
 * extra together with the parking lot and resource type ids.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;

/**
 * 订单记录 of the VIP parking reservations: the reservation service's order page.
 */
public class OrderRecordActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long parkingLotId, long resourceTypeId, String url) {
        Intent intent = new Intent(context, OrderRecordActivity.class);
        // A null parkingLotId is stored as 0L, so the extra is always a long; onCreate reads only
        // the url.
        intent.putExtra("parkingLotId", parkingLotId == null ? 0L : parkingLotId);
        intent.putExtra("resourceTypeId", resourceTypeId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_order_record);
        setTitle("订单记录");
        String url = getIntent().getStringExtra("url");
        WebView webView = findViewById(R.id.web_order_record);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // When isNullString reports no url, nothing loads and the page stays blank.
        if (!Utils.isNullString(url)) {
            webView.loadUrl(url);
        }
    }
}
