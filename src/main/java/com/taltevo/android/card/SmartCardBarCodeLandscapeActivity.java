/*
 * Shows the code text passed in the intent as a landscape barcode filling its image view, and
 * reports screenshots to its caller. The bitmap is made once, on the first pre-draw, when the
 * view's size is known. createCode decides the kind of code, and SmartCardQrCodeLandscapeActivity
 * overrides it. Screenshot listening runs only between onResume and onPause, and a tap on the root
 * or a ScanSmartCardEvent closes the screen.
 */
package com.taltevo.android.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.card.event.ScanSmartCardEvent;
import com.taltevo.android.support.qrcode.Encoder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A card's bar code across the whole screen, turned sideways for a reader. A tap closes it, and so
 * does a reader's scan; a screenshot taken here comes back as RESULT_OK (the card screen then
 * shows its screenshot tip).
 */
public class SmartCardBarCodeLandscapeActivity extends BaseFragmentActivity {
    /**
     * Extra keys shared with the subclass; start writes both, and this class reads only KEY_CODE.
     */
    protected static final String KEY_MODEL = "model";
    protected static final String KEY_CODE = "code";

    private ScreenShotListenManager mScreenShotListenManager;

    public static void actionActivityForResult(Context context, String modelJson, String code, int requestCode) {
        start(context, SmartCardBarCodeLandscapeActivity.class, modelJson, code, requestCode);
    }

    /**
     * The subclass passes its own class here, so both screens get the same extras and launch path.
     */
    protected static void start(Context context, Class<?> clazz, String modelJson, String code, int requestCode) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra(KEY_MODEL, modelJson);
        intent.putExtra(KEY_CODE, code);
        // Only an activity caller receives, under requestCode, the RESULT_OK set after a
        // screenshot.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A context outside an activity needs a new task to start one, and then no result
            // reaches the caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_smart_card_code_landscape);
        final ImageView imgCode = findViewById(R.id.img_code);
        imgCode.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing itself first keeps the bitmap from being encoded again on every later
                // draw.
                imgCode.getViewTreeObserver().removeOnPreDrawListener(this);
                // Width and height are known only once layout has run; at 0 createCode gives null.
                imgCode.setImageBitmap(createCode(getIntent().getStringExtra(KEY_CODE), imgCode.getWidth(), imgCode.getHeight()));
                return true;
            }
        });
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Its listener only marks the result; closing the screen is left to a tap or a scan.
        mScreenShotListenManager = ScreenShotListenManager.newInstance(this);
        mScreenShotListenManager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                // May run several times; RESULT_OK stays the result when the screen finishes.
                setResult(RESULT_OK);
            }
        });
    }

    protected Bitmap createCode(String code, int width, int height) {
        // A zero size yields null instead of asking the encoder for an empty code.
        return width > 0 && height > 0 ? Encoder.createBarcode(code, width, height, true) : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume opens a fresh time window, so pictures added before it are not counted.
        mScreenShotListenManager.startListen();
    }

    @Override
    protected void onPause() {
        // Stopped before super.onPause so no change callback is handled while the screen is
        // leaving.
        mScreenShotListenManager.stopListen();
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(ScanSmartCardEvent event) {
        finish();
    }
}
