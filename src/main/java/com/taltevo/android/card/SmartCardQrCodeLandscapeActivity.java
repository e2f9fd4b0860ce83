/*
 * Shows the code text as a square QR code instead of a barcode, reusing the parent's layout,
 * extras, tap-to-close, screenshot result and scan-event handling.
 */
package com.taltevo.android.card;

import android.content.Context;
import android.graphics.Bitmap;

import com.taltevo.android.card.event.ScanSmartCardEvent;
import com.taltevo.android.support.qrcode.Encoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A card's QR code, large, for a reader; otherwise like the bar code screen.
 */
public class SmartCardQrCodeLandscapeActivity extends SmartCardBarCodeLandscapeActivity {

    public static void actionActivityForResult(Context context, String modelJson, String code, int requestCode) {
        start(context, SmartCardQrCodeLandscapeActivity.class, modelJson, code, requestCode);
    }

    @Override
    protected Bitmap createCode(String code, int width, int height) {
        // A QR code is square, so it takes the shorter side: a 1920 by 1080 view gives a 1080
        // pixel code, and a zero side gives null.
        int size = Math.min(width, height);
        return size > 0 ? Encoder.createQRCodeBitmap(code, size, 0, false, null, 0, false) : null;
    }

    // declared here as well: the subscriber index looks the method up on this class itself
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onScanSmartCardEvent(ScanSmartCardEvent event) {
        super.onScanSmartCardEvent(event);
    }
}
