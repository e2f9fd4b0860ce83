/*
 * Takes the text and the logo choice as intent extras. onCreate forces landscape and shows the
 * encoded QR bitmap scaled to fit inside the screen, and tapping the image closes the screen.
 */
package com.taltevo.android.modual;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ImageView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.support.qrcode.Encoder;

/**
 * Shows a QR code of the given text large, in landscape.
 */
public class QrCodeLandscapeActivity extends BaseFragmentActivity {
    private static final String KEY_CONTENT = "content";
    private static final String KEY_WITH_LOGO = "withLogo";

    public static void actionActivity(Context context, String content, boolean withLogo) {
        Intent intent = new Intent(context, QrCodeLandscapeActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_WITH_LOGO, withLogo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        // A missing logo extra means no logo. The last argument is always true here.
        imageView.setImageBitmap(Encoder.createQRCodeBitmap(this, getIntent().getStringExtra(KEY_CONTENT),
                getIntent().getBooleanExtra(KEY_WITH_LOGO, false), true));
        // The whole image is the only control, so any tap on it leaves the screen.
        imageView.setOnClickListener(v -> finish());
    }
}
