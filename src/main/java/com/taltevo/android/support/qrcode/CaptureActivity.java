package com.taltevo.android.support.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.utils.manager.ToastManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.InputStream;

/**
 * The scan screen. This build has no camera scanner: the code is read from a picture the user
 * picks, then opened like a scanned one (app route, web page, or app code).
 */
public class CaptureActivity extends BaseFragmentActivity {
    /**
     * Marks the picker's result so onActivityResult can tell it from requests handed to the base
     * class.
     */
    private static final int REQUEST_CODE_PICTURE = 1;

    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    public static boolean isRouterUrl(String text) {
        return text != null && text.startsWith("zl://");
    }

    public static boolean isUrl(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        findViewById(R.id.btn_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_PICTURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes go to the base class unchanged.
        if (requestCode != REQUEST_CODE_PICTURE) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // A cancelled pick, or one without a content URI, ends silently with no toast.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream even when decoding throws; a failed open leaves
        // bitmap null, which Decoder turns into a null result and so the fail toast.
        try (InputStream input = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        handleResult(Decoder.handleQRCodeFormPhoto(bitmap));
    }

    private void handleResult(String text) {
        if (text == null) {
            ToastManager.showToastShort(this, R.string.scan_qrcode_fail);
            return;
        }
        if (isRouterUrl(text)) {
            Router.open(this, text);
        } else if (isUrl(text)) {
            UrlHandler.redirect(this, text);
        } else if (!Decoder.getInstance().handleResult(this, text)) {
            ToastManager.show(this, R.string.unsupport_qrcode);
            return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckBarcodeResultEvent(CheckBarcodeResultEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        finish();
    }
}
