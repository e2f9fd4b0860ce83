/*
 * Sends the url extra to the system as an ACTION_VIEW intent and then finishes at once, showing
 * nothing of its own.
 */
package com.taltevo.android.modual.thirdparty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Opens another app from a router link: the link's "url" parameter is handed to the system, and
 * this screen closes.
 */
public class ThirdPartyOpenAppActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A null result means no app can open the url; skipping startActivity avoids
            // ActivityNotFoundException, and the screen simply closes.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        finish();
    }
}
