package com.taltevo.android.sdk.widget.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * The share-to-contacts step of the share sheet: shows the link being shared (its title, text and
 * address); the share sheet closes when it returns.
 */
public class ShareToContactsActivity extends BaseFragmentActivity {
    private static final String KEY_TITLE = "key_title";
    private static final String KEY_SUBCONTENT = "key_subcontent";
    private static final String KEY_CONTENT_URL = "key_content_url";

    public static void actionActivityForResult(Activity activity, int requestCode, ShareActivity.Item item) {
        Intent intent = new Intent(activity, ShareToContactsActivity.class);
        intent.putExtra(KEY_TITLE, item.title);
        intent.putExtra(KEY_SUBCONTENT, item.subContent);
        intent.putExtra(KEY_CONTENT_URL, item.contentUrl);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_contacts);

        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra(KEY_TITLE));
        ((TextView) findViewById(R.id.tv_content)).setText(intent.getStringExtra(KEY_SUBCONTENT));
        ((TextView) findViewById(R.id.tv_url)).setText(intent.getStringExtra(KEY_CONTENT_URL));
    }
}
