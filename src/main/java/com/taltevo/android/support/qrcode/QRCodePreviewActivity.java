/*
 * Screen showing a name, description, avatar and QR code. Callers pass everything to action as
 * intent extras; onCreate reads them back and, unless explicit content was given, builds the JSON
 * app code that Decoder.handleResult later parses with the same three keys. The code is drawn with
 * the app icon at its centre.
 */
package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;

/**
 * Shows the QR code of something (a group, ...) with its name and picture. The code holds the
 * action that opens it, {"actionType": ..., "actionName": ..., "actionData": ...}, which
 * Decoder.handleResult carries out when the code is scanned; content, when given, is shown as the
 * code instead.
 */
public class QRCodePreviewActivity extends BaseFragmentActivity {
    /**
     * Package-visible because Decoder reads codes with these keys; renaming one makes it miss the
     * action in codes made under the old name.
     */
    static final String KEY_NAME = "actionName";
    static final String KEY_ACTION_TYPE = "actionType";
    static final String KEY_ACTION_DATA = "actionData";
    private static final String KEY_AVATAR_URL = "avatarUrl";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_CONTENT = "content";

    public static void action(Activity activity, String name, String avatarUrl, String description,
                              String content, byte actionType, String actionData) {
        Intent intent = new Intent(activity, QRCodePreviewActivity.class);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_AVATAR_URL, avatarUrl);
        intent.putExtra(KEY_DESCRIPTION, description);
        intent.putExtra(KEY_CONTENT, content);
        // Stored as a byte extra, so onCreate must read it with getByteExtra.
        intent.putExtra(KEY_ACTION_TYPE, actionType);
        intent.putExtra(KEY_ACTION_DATA, actionData);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_preview);
        Intent intent = getIntent();
        String name = intent.getStringExtra(KEY_NAME);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_description)).setText(intent.getStringExtra(KEY_DESCRIPTION));
        RequestManager.applyPortrait((NetworkImageView) findViewById(R.id.iv_avatar), R.drawable.bg_default_grey, intent.getStringExtra(KEY_AVATAR_URL));

        String content = intent.getStringExtra(KEY_CONTENT);
        // Only a null content makes the code carry the action; given content is shown as is, and
        // an empty string yields no bitmap since Encoder returns null for it.
        if (content == null) {
            // A missing action type becomes 0; a null name or data drops that key, so Decoder
            // reads it as null.
            content = new JSONObject()
                    .put(KEY_ACTION_TYPE, intent.getByteExtra(KEY_ACTION_TYPE, (byte) 0))
                    .put(KEY_NAME, name)
                    .put(KEY_ACTION_DATA, intent.getStringExtra(KEY_ACTION_DATA))
                    .toString();
        }
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(Encoder.createQRCodeBitmap(this, content, false, true));
    }
}
