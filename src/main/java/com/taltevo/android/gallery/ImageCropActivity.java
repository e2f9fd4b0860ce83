/*
 * Hosts a uCrop cropping fragment set up from the launching intent's extras and returns the
 * cropped file's path to the caller. onCreate reads the source and destination URIs and the
 * optional aspect and size extras, builds the UCrop request, and setupFragment attaches the
 * fragment and hides the action bar. The activity's own buttons drive the fragment: rotate, back,
 * apply and a reset text, which is enabled only while the image differs from its initial fit. The
 * fragment reports through onCropFinish, and only a successful crop sets a result and closes the
 * activity.
 */
package com.taltevo.android.gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;

import java.io.File;

/**
 * 裁剪
 */
public class ImageCropActivity extends BaseFragmentActivity implements UCropFragmentCallback {

    UCropFragment fragment;

    private TextView mButtonApply;
    private TextView mButtonBack;
    private ImageView mRotate;
    TextView mOriginalText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before setContentView, which is the point after which it
        // can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Intent intent = getIntent();
        Uri src = intent.getParcelableExtra("cropImageUri");
        Uri dst = intent.getParcelableExtra("resultPath");
        UCrop uCrop = UCrop.of(src, dst);

        int aspectX = intent.getIntExtra("aspectX", 0);
        int aspectY = intent.getIntExtra("aspectY", 0);
        int outputX = intent.getIntExtra("outputX", 0);
        int outputY = intent.getIntExtra("outputY", 0);

        Log.d("aaa",aspectX+","+aspectY+","+outputX+","+outputY);

        // A missing extra reads as 0, so the output is capped only when both sizes are given;
        // outputX 800 with outputY 0 leaves the size uncapped.
        if (outputX != 0 && outputY != 0){
            uCrop = uCrop.withMaxResultSize(outputX, outputY);
        }
        // Both values must be nonzero to fix the ratio, e.g. 1 and 1 gives a square crop;
        // otherwise the crop frame follows the source image's own ratio.
        if (aspectX != 0 && aspectY != 0){
            uCrop = uCrop.withAspectRatio(aspectX, aspectY);
        }else{
            uCrop.useSourceImageAspectRatio();
        }

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setHideBottomControls(true);//隐藏控制器
        options.setFreeStyleCropEnabled(false);//不允许自由裁剪
        options.setAllowedGestures(1, 1, 1);
        uCrop.withOptions(options);
        // The fragment is created here, before the click handlers that call into it are attached.
        setupFragment(uCrop);
        mRotate = findViewById(R.id.img_rotate);
        mRotate.setOnClickListener(mildClickListener);
        mButtonBack = findViewById(R.id.button_back);
        mButtonApply = findViewById(R.id.button_apply);
        mButtonBack.setOnClickListener(mildClickListener);
        mButtonApply.setOnClickListener(mildClickListener);
        mOriginalText = findViewById(R.id.original_text);
        mOriginalText.setOnClickListener(mildClickListener);
        // Reset starts disabled because nothing has been rotated or scaled yet.
        mOriginalText.setEnabled(false);
    }

    /**
     * 添加裁剪fragment
     */
    public void setupFragment(UCrop uCrop) {
        // The fragment is built from the extras of the intent UCrop would launch, which is how the
        // ratio, size and options set above reach it.
        fragment = uCrop.getFragment(uCrop.getIntent(this).getExtras());
        fragment.setScaleListener(new UCropFragment.ScaleListener() {
            @Override
            public void changeState(float scal) {
                // The first scale callback comes from the initial fit, not the user, so it keeps
                // reset disabled; every later scale change enables it.
                if (ImageCropActivity.this.isFirst) {
                    ImageCropActivity.this.isFirst = false;
                    ImageCropActivity.this.mOriginalText.setEnabled(false);
                } else {
                    ImageCropActivity.this.mOriginalText.setEnabled(true);
                }

            }
        });
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, "UCropFragment").commitAllowingStateLoss();
        setupViews(uCrop.getIntent(this).getExtras());
    }

    public void setupViews(@NonNull Bundle intentExtras) {
        setupAppBar();
    }

    /**
     * Hides the action bar and its title.
     */
    private void setupAppBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.hide();
        }

    }

    /**
     * No loader is shown, so progress reports from the fragment are ignored.
     */
    @Override
    public void loadingProgress(boolean showLoader) {
    }

    /**
     * 接收裁剪结果回调
     */
    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // Any result code other than RESULT_OK and UCrop.RESULT_ERROR is ignored and the activity
        // stays open.
        switch (result.mResultCode) {
            case RESULT_OK:
                handleCropResult(result.mResultData);
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(result.mResultData);
                break;
        }
    }

    /**
     * 裁剪的后图片回调
     */
    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            Log.e("handleCropResult", resultUri.getPath());
            // The uCrop output intent itself becomes the activity result, with the output file's
            // absolute path and a compress flag added; a null output URI leaves the activity open
            // without a result.
            result.putExtra("result-path", new File(resultUri.getPath()).getAbsolutePath());
            result.putExtra("need_compress", true);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * Receives cropping error if happened.
     *
     * @param result intent of the cropping results
     */
    private void handleCropError(@NonNull Intent result) {
        // Errors are only logged, and the activity stays open so the user can retry or go back.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("handleCropError", "handleCropError: ", cropError);
        }
    }

    public void removeFragmentFromScreen() {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        overridePendingTransition(0, 0);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.img_rotate) {
                mOriginalText.setEnabled(true);
                // Each tap rotates by 90 degrees counterclockwise and enables reset, since the
                // image no longer matches its initial state.
                fragment.rotateByAngle(-90);

            } else if (v.getId() == R.id.button_back) {
                finish();
            } else if (v.getId() == R.id.button_apply) {
                // cropAndSaveImage needs an attached fragment; the result then arrives later
                // through onCropFinish.
                if (fragment.isAdded()) {
                    fragment.cropAndSaveImage();
                }
            } else if (v.getId() == R.id.original_text) {
                //重置
                fragment.resetRotation();
                fragment.resetScale();
                // Disabling is posted 600 ms later rather than done at once, so a scale callback
                // raised by the reset within that window, which would enable the button, is
                // followed by this disable.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOriginalText.setEnabled(false);
                    }
                }, 600);

            }
        }
    };
    /**
     * Consumed by the first scale callback in setupFragment and never set back to true.
     */
    private boolean isFirst = true;
}
