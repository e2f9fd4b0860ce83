/*
 * Captures a face photo with the front camera, checks it, then uploads it and registers it with
 * the server. A new thread runs android.media.FaceDetector on a downscaled copy of each preview
 * frame, and the shot button is enabled only while a detected face lies inside the on-screen
 * detection square. After a picture is taken, confirming mirrors, rotates and square-crops the
 * JPEG. A background HandlerThread then writes it to a temp file and uploads it, and the returned
 * uri and url are sent in a facial recognition command. The camera is opened in surfaceCreated and
 * sized in surfaceChanged through startCamera, stopped and released in onPause, and reopened in
 * onResume. The preview sizes and display orientation set by startCamera are shared by the
 * detection thread, isInTarget and the confirm step.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.facedetect.CameraUtil;
import com.taltevo.android.vendor.modual.accesscontrol.customization.facedetect.FaceResult;
import com.taltevo.android.vendor.modual.accesscontrol.customization.facedetect.ImageUtils;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.SetFacialRecognitionPhotoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.SetFacialRecognitionPhotoCommand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Serves as its own camera preview callback, surface holder callback and click listener, and uses
 * the android.hardware.Camera API throughout.
 */
public class ShotFaceActivity extends android.app.Activity implements Camera.PreviewCallback, SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = "ShotFaceActivity..";
    /**
     * Handled by the background handler, which writes the confirmed bitmap to a file and uploads
     * it.
     */
    private static final int MSG_HANDLER_PICTURE = 1;
    /**
     * This code and the next one are sent by the detection thread to mainHandler to toggle the
     * shot button and tips.
     */
    private static final int MSG_HANDLER_HAVE_FACES = 2;
    private static final int MSG_HANDLER_NO_FACES = 3;
    private Camera mCamera;
    protected ProgressDialog mProgressDialog;
    AlertDialog mNetworkFailDialog;
    private Handler mBackgroundHandler;
    /**
     * Chosen camera preview size in camera pixels, set by setOptimalPreviewSize and read by the
     * detection thread and isInTarget.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Surface size from surfaceChanged. It stays zero until then, and startCamera does nothing
     * while either value is zero.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;

    private SurfaceView mSurfaceView;
    Button mShot;
    private LinearLayout mLayoutShotArea;
    private RelativeLayout mLayoutBtn;
    private RelativeLayout mLayoutConfirm;
    private TextView mTvCancel;
    TextView mTips1;
    TextView mTips2;
    private Button mBtnBack;
    private Button mBtnConfirm;


    /**
     * Assigned in startCamera; each detection thread builds and uses its own detector instead.
     */
    private FaceDetector mFaceDetector;
    /**
     * Sizes the face arrays and every detector, so at most three faces are tracked per frame.
     */
    private static final int MAX_FACE = 3;
    /**
     * Detection square in screen pixels, set by adjustLayout and tested by isInTarget.
     */
    private Rect mDetectorRect;

    /**
     * Both values are set by setDisplayOrientation. The detection thread and the confirm step
     * derive their rotation angle from them.
     */
    private int mDisplayRotation;
    private int mDisplayOrientation;
    /**
     * Starts at 0 and is replaced by the first front-facing camera found while it is still 0.
     */
    private int mCameraId = 0;

    /**
     * True while the face detection thread is processing a frame.
     */
    private boolean isThreadWorking = false;
    /**
     * Detection thread for the latest frame; onPreviewFrame joins the previous one before starting
     * a new one.
     */
    private FaceDetectThread mDetectThread = null;

    /**
     * Created on the UI thread in initView, so posts from the detection thread run on the main
     * looper.
     */
    private Handler handler;
    /**
     * The detection thread writes faces per slot and isInTarget reads it. faces_previous keeps
     * each slot's last accepted face for id matching.
     */
    private FaceResult[] faces;
    private FaceResult[] faces_previous;
    /**
     * Next unused face id; it is advanced only when a detected face matches no recent previous
     * face.
     */
    private int nextFaceId = 0;
    /**
     * Downscaled detection width and height, picked by setOptimalPreviewSize from the preview
     * width.
     */
    private int prevSettingWidth;
    private int prevSettingHeight;

    /**
     * JPEG bytes from the last takePicture, decoded when the confirm button is pressed.
     */
    private byte[] imgData;
    ImageView mImgFaceArea;

    /**
     * The context is cast to BaseFragmentActivity, so any other context type throws
     * ClassCastException. The caller gets RESULT_OK once the server accepts the photo.
     */
    public static void actionActivityForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, ShotFaceActivity.class);
        ((BaseFragmentActivity) context).startActivityForResult(intent, requestCode);
    }

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, ShotFaceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shot_face);
        // initView must run first because adjustLayout reads the views it finds.
        initView();
        adjustLayout();
    }

    private void initView() {
        mSurfaceView = findViewById(R.id.surfaceview);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTips1 = findViewById(R.id.tips1);
        mTips2 = findViewById(R.id.tips2);
        mShot = findViewById(R.id.btn_shot);
        mLayoutShotArea = findViewById(R.id.layout_shot_area);
        mImgFaceArea = findViewById(R.id.img_face_area);
        mLayoutBtn = findViewById(R.id.layout_btn);
        mLayoutConfirm = findViewById(R.id.layout_confirm);

        mBtnBack = findViewById(R.id.btn_back);
        mBtnConfirm = findViewById(R.id.btn_confirm);

        mTvCancel.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mShot.setOnClickListener(this);

        // Bound to the main looper because onCreate runs on the UI thread.
        handler = new Handler();

        // Every slot is preallocated, so the detection thread and isInTarget never meet a null
        // entry.
        faces = new FaceResult[MAX_FACE];
        faces_previous = new FaceResult[MAX_FACE];
        for (int i = 0; i < MAX_FACE; i++) {
            faces[i] = new FaceResult();
            faces_previous[i] = new FaceResult();
        }

    }

    /**
     * Sizes the layout around a square preview area of display width, starting below a 44dp bar.
     * Example at 3x density with a 1080px width: 44dp is 132px, so the shot area top margin is
     * 1080 + 132 = 1212. The face frame's margin is (1080 - 750) / 2 + 132 = 297, and
     * mDetectorRect becomes (0, 132, 1080, 1212).
     */
    private void adjustLayout() {

        int height = DensityUtils.dp2px(this, 44);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutShotArea.getLayoutParams();
        layoutParams.topMargin = DensityUtils.displayWidth(this) + height;
        mLayoutShotArea.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mImgFaceArea.getLayoutParams();
        layoutParams1.topMargin = (DensityUtils.displayWidth(this) - DensityUtils.dp2px(this, 250)) / 2 + height;
        mImgFaceArea.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mLayoutBtn.getLayoutParams();
        // This margin is 44 raw pixels, not dp.
        layoutParams2.bottomMargin = 44;
        mLayoutBtn.setLayoutParams(layoutParams2);

        mDetectorRect = new Rect(0, height, DensityUtils.displayWidth(this), height + DensityUtils.displayWidth(this));
    }

    /**
     * Creates the HandlerThread and its handler on the first call and reuses them afterwards.
     * onDestroy quits the looper and clears the field.
     */
    final Handler getBackgroundHandler() {
        if (mBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            mBackgroundHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_HANDLER_PICTURE:
                            // A message without a PictureData or without a bitmap is dropped.
                            if (msg.obj == null) {
                                return;
                            }
                            PictureData data = (PictureData) msg.obj;
                            if (data == null || data.getBitamp() == null) {
                                return;
                            }

                            // Posting to the same looper defers the file write to a later turn of
                            // this background thread.
                            getBackgroundHandler().post(() -> {
                                // A timestamped name gives each confirmation its own file. The
                                // path is kept in faceHeadPath for uploadFaceHead.
                                File file = FileManager.getTempFile(ShotFaceActivity.this, "face_tmp_" + System.currentTimeMillis() + ".jpg");
                                faceHeadPath = file.getPath();
                                OutputStream outputStream;
                                try {
                                    outputStream = new FileOutputStream(file);
                                    try {
                                        // The bitmap is written at JPEG quality 100 and flushed
                                        // before the upload starts. The upload is started from
                                        // this background thread while the stream is still open.
                                        data.getBitamp().compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                        outputStream.flush();
                                        uploadFaceHead();
                                    } finally {
                                        outputStream.close();
                                    }
                                } catch (IOException e) {
                                    // On a write error the upload is skipped and the error is only
                                    // logged.
                                    Log.w(TAG, "Cannot write to " + file, e);
                                }

                            });
                            break;
                    }
                }
            };

        }

        return mBackgroundHandler;
    }

    /**
     * Written on the background thread just before uploadFaceHead reads it.
     */
    String faceHeadPath;

    /**
     * Returns without doing anything when the path is empty or the file is missing. Otherwise it
     * shows the progress dialog and uploads the file. A successful upload passes the returned uri
     * and url to syncFaceHead.
     */
    final void uploadFaceHead() {
        if (Utils.isNullString(faceHeadPath)) {
            return;
        }

        File file = new File(faceHeadPath);
        if (!file.exists()) {
            return;
        }
        showProgress("上传中");
        UploadRequest uploadRequest = new UploadRequest(this, faceHeadPath, new UploadRestCallback() {
            @Override
            public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
                String uri = response.getResponse().getUri();
                String uRL = response.getResponse().getUrl();
                syncFaceHead(uri, uRL);
            }

            @Override
            public void onUploadFailed(UploadRequest request, String error) {
                // A failed upload hides the progress dialog. While offline it shows the retry
                // dialog; otherwise it toasts the error text.
                hideProgress();
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    // The dialog is built once and reused. Its retry button calls again the
                    // request captured when the dialog was first built.
                    if (null == mNetworkFailDialog) {

                        mNetworkFailDialog = new AlertDialog.Builder(ShotFaceActivity.this).setTitle("提示")
                                .setMessage("网络连接失败，请点击重试")
                                .setNegativeButton("取消", null).setPositiveButton("重试", (dialog, which) ->
                                request.call()
                        ).create();

                    }
                    mNetworkFailDialog.show();
                } else {
                    ToastManager.showToastShort(ShotFaceActivity.this, "上传失败" + error);
                }
            }
        });
        // Compression is off, so the file written by the background handler is uploaded byte for
        // byte.
        uploadRequest.setNeedCompress(false);
        uploadRequest.call();
    }

    /**
     * Owner type and id are copied from the current community only when they are non-null;
     * otherwise they stay unset on the command.
     */
    private void syncFaceHead(String imgUri, String imgUrl) {
        SetFacialRecognitionPhotoCommand setFacialRecognitionPhotoCommand = new SetFacialRecognitionPhotoCommand();
        if (CommunityHelper.getCurrent() != null && CommunityHelper.getCurrent().getType() != null) {
            setFacialRecognitionPhotoCommand.setOwnerType(CommunityHelper.getCurrent().getType());
        }
        if (CommunityHelper.getCommunityId() != null) {
            setFacialRecognitionPhotoCommand.setOwnerId(CommunityHelper.getCommunityId());
        }
        setFacialRecognitionPhotoCommand.setImgUri(imgUri);
        setFacialRecognitionPhotoCommand.setImgUrl(imgUrl);
        SetFacialRecognitionPhotoRequest request = new SetFacialRecognitionPhotoRequest(this, setFacialRecognitionPhotoCommand);

        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A null response returns false and shows no dialog, so the activity stays open.
                if (response == null)
                    return false;
                new AlertDialog.Builder(ShotFaceActivity.this).setTitle("提示").setMessage("已提交到服务器，等待审核").setPositiveButton("我知道了", (dialog, which) -> {
                    // The stash flag is cleared before the activity finishes with RESULT_OK.
                    Stash.put("is_i_know", false);
                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                }).create().show();
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                // The progress dialog is hidden on DONE and QUIT. RUNNING and IDEL change nothing.
                switch (restState) {
                    case RUNNING:
                        break;
                    case DONE:
                        hideProgress();
                        break;
                    case IDEL:
                        break;
                    case QUIT:
                        hideProgress();
                        if (!TaltevoApp.getNetHelper().isConnected()) {
                            // mNetworkFailDialog is shared with uploadFaceHead, so whichever path
                            // builds it first fixes what its retry button re-runs.
                            if (null == mNetworkFailDialog) {

                                mNetworkFailDialog = new AlertDialog.Builder(ShotFaceActivity.this).setTitle("提示")
                                        .setMessage("网络连接失败，请点击重试")
                                        .setNegativeButton("取消", null).setPositiveButton("重试", (dialog, which) ->
                                        RestRequestManager.addRequest(request.call(), this)
                                ).create();

                            }
                            mNetworkFailDialog.show();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }
        });

        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * One dialog is reused for every call. Touching outside does not close it and the back key is
     * consumed, so only hideProgress dismisses it.
     */
    protected void showProgress(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        mProgressDialog.show();
    }

    protected void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Stopping and releasing here frees the camera while the activity is paused. mCamera becomes
     * null, and onResume reopens it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
        releaseCamera();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Surface callbacks are registered only after the views exist, and the surface format is
        // set to NV21, the format the detection thread decodes.
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(ShotFaceActivity.this);
        surfaceHolder.setFormat(ImageFormat.NV21);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below Android M the camera permission is granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            // If the surface survived the pause, surfaceCreated does not fire again, so it is
            // called directly to reopen the camera.
            if (mCamera == null && mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
                surfaceCreated(mSurfaceView.getHolder());
            }
            // The preview restarts only in shooting mode, not while a taken photo awaits
            // confirmation. startCamera is a no-op until surfaceChanged has stored a size.
            if (mShot == null || mShot.getVisibility() == View.VISIBLE) {
                startCamera(mPreviewWidth, mPreviewHeight);
            }
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (mCamera == null && mSurfaceView.getHolder().getSurface() != null && mSurfaceView.getHolder().getSurface().isValid()) {
                surfaceCreated(mSurfaceView.getHolder());
            }
            if (mShot == null || mShot.getVisibility() == View.VISIBLE) {
                startCamera(mPreviewWidth, mPreviewHeight);
            }
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            // After an earlier denial, a dialog explains the need and then asks again with request
            // code 4, the code handled in onRequestPermissionsResult.
            AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您尚未设置相机使用权限，请打开相机权限").setPositiveButton(R.string.confirm,
                    (dialog, which) -> PermissionUtils.requestPermissions(ShotFaceActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 4)).create();
            alertDialog.show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 4);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // quitSafely on API 18 and above lets messages already due finish before the looper stops.
        if (null != mBackgroundHandler) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mBackgroundHandler.getLooper().quitSafely();
            } else {
                mBackgroundHandler.getLooper().quit();
            }
            mBackgroundHandler = null;
        }
        // Runs after the looper quits, so the camera is freed even when onPause was skipped.
        releaseCamera();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4: {
                // An empty result, such as one from an interrupted request, is treated as a
                // denial.
                if (grantResults.length != 0 && (permissions.length != 1 || grantResults.length != 1)) {
                    throw new RuntimeException("Error on requesting camera permission.");
                }
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (mShot == null || mShot.getVisibility() == View.VISIBLE) {
                        // The surface may have been created before permission was granted, when
                        // opening the camera failed, so the camera is opened here as well.
                        if (mCamera == null) {
                            try {
                                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                                int count = Camera.getNumberOfCameras();
                                for (int camIdx = 0; camIdx < count; camIdx++) {
                                    Camera.getCameraInfo(camIdx, cameraInfo);
                                    // The first front camera wins: with a back camera at 0 and a
                                    // front camera at 1, mCameraId becomes 1 and later loops leave
                                    // it. A front camera at index 0 also leaves it at 0.
                                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mCameraId == 0) {
                                        mCameraId = camIdx;
                                    }
                                }
                                mCamera = Camera.open(mCameraId);
                                Camera.getCameraInfo(mCameraId, cameraInfo);

                                mCamera.setPreviewDisplay(mSurfaceView.getHolder());
                            } catch (Exception e) {
                                Log.e(TAG, "Could not preview the image.", e);
                            }

                        }
                        startCamera(mPreviewWidth, mPreviewHeight);
                    }
                } else {
                    // A denial only shows a toast, and the preview stays off.
                    Toast.makeText(this, "请打开相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_shot) { // 拍照
            takePicture();
        } else if (v.getId() == R.id.btn_back) {// 返回重方拍照
            // Returns to shooting mode: it hides the confirm bar, restores the tips, restarts the
            // preview and slides both buttons back to the centre.
            mLayoutConfirm.setVisibility(View.INVISIBLE);
            mShot.setVisibility(View.VISIBLE);
            mTips1.setText("点击拍摄");
            mTips2.setText("请确保光照充足，无佩戴头饰，正脸在取景框内");
            startCamera(mPreviewWidth, mPreviewHeight);

            // Centre position is half the display width minus 30dp; at 1080px and 3x density that
            // is 540 - 90 = 450.
            mBtnBack.animate().x(DensityUtils.displayWidth(this) / 2f - DensityUtils.dp2px(this, 30)).start();
            mBtnConfirm.animate().x(DensityUtils.displayWidth(this) / 2f - DensityUtils.dp2px(this, 30)).start();

        } else if (v.getId() == R.id.btn_confirm) {// 确认图片
            if (imgData != null && imgData.length > 0) {
                int degree = mDisplayOrientation;
                // When the display rotation is a multiple of 180, the angle is turned by 180 and
                // wrapped only above 360. Orientation 90 gives 270, 270 gives 450 and then 90, and
                // 180 gives 360, which takes the rotate branch.
                if (mDisplayRotation % 180 == 0) {
                    if (mDisplayOrientation + 180 > 360) {
                        degree = mDisplayOrientation - 180;
                    } else {
                        degree = mDisplayOrientation + 180;
                    }
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, (null != imgData ? imgData.length : 0));
                if (bitmap != null) {
                    Bitmap rotateBitmap;
                    // At 0 degrees the picture is only mirrored and cropped. imageCrop and
                    // rotaingImageView may recycle the bitmap passed to them.
                    if (0 == degree) {
                        rotateBitmap = imageCrop(bitmap);
                    } else {
                        rotateBitmap = imageCrop(rotaingImageView(degree, bitmap));
                    }

                    if (rotateBitmap != null) {
                        PictureData pictureData = new PictureData();
                        pictureData.setBitamp(rotateBitmap);

                        // Hands the bitmap to the background thread, which writes it to a file and
                        // starts the upload.
                        Message message = new Message();
                        message.what = MSG_HANDLER_PICTURE;

                        message.obj = pictureData;
                        this.getBackgroundHandler().sendMessage(message);

                    }
                }
            }
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    /**
     * Clearing the flag before setting the callback lets the first new frame start a detection
     * thread.
     */
    private void startPreview() {
        if (mCamera != null) {
            isThreadWorking = false;
            mCamera.startPreview();
            mCamera.setPreviewCallback(this);
        }
    }

    /**
     * Joining blocks the calling thread until the previous detection finishes. The field is
     * cleared only after a successful join of a live thread.
     */
    private void waitFormFaceDetectorThreadComplete() {
        if (mDetectThread == null) {
            return;
        }
        if (mDetectThread.isAlive()) {
            try {
                mDetectThread.join();
                mDetectThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void configureCamera(int width, int height) {
        if (mCamera != null) {
            // Preview size, picture size and focus mode are all set on one Parameters object and
            // applied together.
            Camera.Parameters parameters = mCamera.getParameters();
            setOptimalPreviewSize(parameters, width, height); // 设置预览尺寸
            setOptimalPictureSize(parameters, width, height); // 设置照片尺寸
            setAutoFocus(parameters);
            mCamera.setParameters(parameters);
        }
    }

    // 矫正人脸识别旋转角度
    private void setDisplayOrientation() {
        if (mCamera != null) {
            mDisplayRotation = CameraUtil.getDisplayRotation(this);
            // The orientation comes from the display rotation and the chosen camera id. It is
            // stored for the detection thread and the confirm step.
            mDisplayOrientation = CameraUtil.getDisplayOrientation(mDisplayRotation, mCameraId);
            mCamera.setDisplayOrientation(mDisplayOrientation);
        }
    }

    private void setErrorCallback() {
        if (mCamera != null) {
            // Camera errors are only logged; the preview is not restarted.
            mCamera.setErrorCallback((error, camera) ->
                    Log.e(TAG, "Encountered an unexpected camera error: " + error));
        }
    }

    // 设置预览的大小
    private void setOptimalPreviewSize(Camera.Parameters cameraParameters, int width, int height) {
        // Target ratio is the surface width over its height, e.g. 1080x1920 gives 0.5625. The
        // detection size then steps on previewWidth / 4 in integer division: 1920 gives 480 and
        // 360x270, 1280 gives 320 and 240x160, and 640 gives 160 and 160x120.
        float targetRatio = (float) width / height;
        List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();
        Camera.Size previewSize = CameraUtil.getOptimalPreviewSize(this, previewSizes, targetRatio);
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
        Log.e(TAG, "previewWidth" + previewWidth);
        Log.e(TAG, "previewHeight" + previewHeight);
        if (previewWidth / 4 > 360) {
            prevSettingWidth = 360;
            prevSettingHeight = 270;
        } else if (previewWidth / 4 > 320) {
            prevSettingWidth = 320;
            prevSettingHeight = 240;
        } else if (previewWidth / 4 > 240) {
            prevSettingWidth = 240;
            prevSettingHeight = 160;
        } else {
            prevSettingWidth = 160;
            prevSettingHeight = 120;
        }
        // Only stored in the parameters here; configureCamera applies them.
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
    }

    // 设置照片的大小
    private void setOptimalPictureSize(Camera.Parameters cameraParameters, int width, int height) {
        float targetRatio = (float) width / height;
        List<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes();
        // The picture size is chosen with the same helper and target ratio as the preview.
        Camera.Size pictureSize = CameraUtil.getOptimalPreviewSize(this, pictureSizes, targetRatio);
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
    }

    // 设置自动聚焦
    private void setAutoFocus(Camera.Parameters cameraParameters) {
        // Continuous-picture focus is used only when the camera lists it; otherwise the camera's
        // default mode stays.
        if (cameraParameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Only one detection thread runs at a time, and frames that arrive while one is working
        // are dropped. The flag is cleared by the thread through handler, or by startPreview.
        if (!isThreadWorking) {
            isThreadWorking = true;
            waitFormFaceDetectorThreadComplete();
            mDetectThread = new FaceDetectThread(handler, this);
            mDetectThread.setData(bytes);
            mDetectThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int count = Camera.getNumberOfCameras();
            for (int camIdx = 0; camIdx < count; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && mCameraId == 0) {
                    mCameraId = camIdx;
                }
            }
            mCamera = Camera.open(mCameraId);
            Camera.getCameraInfo(mCameraId, cameraInfo);

            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
        } catch (Exception e) {
            Log.e(TAG, "Could not preview the image.", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        // Stores the surface size for later restarts from onResume and the back button, then
        // configures and starts the preview.
        if (surfaceHolder.getSurface() == null) {
            return;
        }

        mPreviewWidth = width;
        mPreviewHeight = height;
        startCamera(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only stops the preview; the camera is released in onPause and onDestroy.
        stopCamera();
    }

    /**
     * 人脸是否在识别框
     */
    private boolean isInTarget(FaceResult[] faceResults) {
        // Returns true for the first face whose mirrored screen box sits inside mDetectorRect. The
        // box may overhang the left and right sides by up to 20px and the bottom by up to 40px,
        // but not the top.
        if (faceResults == null || faceResults.length == 0) {
            return false;
        }

        // Scales face coordinates from rotated preview pixels to screen pixels. With a 1080px-wide
        // display, a 1920px surface, a 1920x1080 preview and orientation 90, both ratios are 1.
        final int SURFACE_HEIGHT = mSurfaceView.getHeight();
        // 设置正在预览的大小和实际人脸的缩放比例
        float ratioW = DensityUtils.displayWidth(this) / (float) previewWidth;
        float ratioH = SURFACE_HEIGHT / (float) previewHeight;
        if (mDisplayOrientation == 90 || mDisplayOrientation == 270) {
            ratioW = DensityUtils.displayWidth(this) / (float) previewHeight;
            ratioH = SURFACE_HEIGHT / (float) previewWidth;
        }

        RectF drawRect = new RectF();
        for (FaceResult face : faceResults) {
            PointF eyesMP = new PointF();
            face.getMidPoint(eyesMP); // 获取人脸中心点
            // Slots with a zero midpoint coordinate are treated as empty.
            if (eyesMP.x == 0 || eyesMP.y == 0)
                continue;

            float eyesDistance = face.eyesDistance(); // 获取人脸两眼的间距
            // Example with eyesDistance 100, midpoint (540, 700) and ratio 1: the box is (420,
            // 635, 660, 875). Mirrored on 1080 it is (420, 635, 660, 875) again, which lies inside
            // (0, 132, 1080, 1212), so the result is true.
            float dx = eyesDistance * 1.2f;
            float dy1 = eyesDistance * 0.65f;
            float dy2 = eyesDistance * 1.75f;
            // 记录识别到人脸的数据
            drawRect.set(new RectF((eyesMP.x - dx) * ratioW, // left
                    (eyesMP.y - dy1) * ratioH,// top
                    (eyesMP.x + dx) * ratioW, // right
                    (eyesMP.y + dy2) * ratioH)); // bottom

            // 镜像处理
            float tmp = drawRect.left;
            // The box is flipped horizontally to match the mirrored front-camera preview on
            // screen.
            drawRect.left = DensityUtils.displayWidth(this) - drawRect.right;
            drawRect.right = DensityUtils.displayWidth(this) - tmp;
            if (mDetectorRect.left < drawRect.left + 20 && mDetectorRect.right > drawRect.right - 20
                    && mDetectorRect.top < drawRect.top && mDetectorRect.bottom > drawRect.bottom - 40) {
                return true;
            }
        }
        return false;
    }

    private void takePicture() {
        if (mCamera == null) {
            return;
        }
        // Only the JPEG callback is given. It switches to confirm mode, stops the preview, keeps
        // the bytes and slides the two buttons apart.
        mCamera.takePicture(null, null, null, (data, camera) -> {

            if (data == null || data == null) {
                return;
            }
            mLayoutConfirm.setVisibility(View.VISIBLE);
            mShot.setVisibility(View.GONE);
            stopCamera();
            mTips1.setText("确认图像");
            mTips2.setText("使用此照片作为人脸图像");

            imgData = data;

            // Each button moves 70dp outward over 300ms; the back button handler moves them back
            // to the centre.
            mBtnBack.animate().x(mBtnBack.getX() - DensityUtils.dp2px(ShotFaceActivity.this, 70)).setDuration(300).start();
            mBtnConfirm.animate().x(mBtnConfirm.getX() + DensityUtils.dp2px(ShotFaceActivity.this, 70)).setDuration(300).start();

        });
    }

    /**
     * The parameters shadow the fields of the same name. Preview is stopped first because preview
     * size can't change while it runs. If mCamera is null, stopPreview throws, the catch logs the
     * exception and nothing else runs.
     */
    void startCamera(int mPreviewWidth, int mPreviewHeight) {
        if (mPreviewWidth == 0 || mPreviewHeight == 0) {
            return;
        }
        try {
            mCamera.stopPreview();
            configureCamera(mPreviewWidth, mPreviewHeight);
            setDisplayOrientation();
            setErrorCallback();
            // Each detection thread builds its own detector from the rotated bitmap's size.
            float tmp = (float) previewHeight / (float) previewWidth;
            // Example: a 1920x1080 preview with a detection width of 360 gives 360 * 0.5625, so
            // 202 after truncation.
            mFaceDetector = new FaceDetector(prevSettingWidth, (int) (prevSettingWidth * tmp), MAX_FACE);
            startPreview();
        } catch (Exception e) {
            Log.i(TAG, "startCamera..." + e.toString());
        }
    }

    void stopCamera() {
        if (null != mCamera) {
            mCamera.stopPreview();
        }
    }

    private void releaseCamera() {
        // Callbacks are cleared before release, and mCamera is set to null so later calls see no
        // camera.
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.setErrorCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 将图片裁剪下拍摄部分图片
     */
    public Bitmap imageCrop(Bitmap oriBitmap) {
        // Mirrors the picture and cuts a square whose side is the bitmap width, starting at 44dp
        // scaled from screen height to bitmap height. Example: a 1080x1920 bitmap on a 1920px
        // screen at 3x crops 1080x1080 from y=132. The input is recycled, so callers must not use
        // it afterwards.
        if (oriBitmap == null) {
            return null;
        }
        int height = oriBitmap.getHeight();
        Bitmap temp = reverseBitmap(oriBitmap);
        Bitmap cropBmp = Bitmap.createBitmap(temp, 0, DensityUtils.dp2px(this, 44) * height / DensityUtils.displayHeight(this),
                oriBitmap.getWidth(), oriBitmap.getWidth(), null, false);
        if (oriBitmap != null) {
            oriBitmap.recycle();
        }
        if (temp != null) {
            temp.recycle();
        }
        return cropBmp;
    }

    /**
     * 图片反转
     */
    private Bitmap reverseBitmap(Bitmap oriBitma) {
        // Flips horizontally with scale(-1, 1) and recycles the input; null gives null.
        if (oriBitma != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(-1, 1);   //镜像水平翻转
            Bitmap bp = Bitmap.createBitmap(oriBitma, 0, 0, oriBitma.getWidth(), oriBitma.getHeight(), matrix, true);
            oriBitma.recycle();
            return bp;
        } else {
            return null;
        }

    }

    /**
     * 读取照片旋转角度
     */
    public int readPictureDegree(byte[] mData) {
        // Reads the EXIF orientation from JPEG bytes and maps only the 90, 180 and 270 rotations.
        // Any other value, empty input or a read error gives 0.
        if (mData == null || mData.length == 0) return 0;
        int degree = 0;
        ExifInterface exifInterface;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(mData);
            exifInterface = new ExifInterface(byteArrayInputStream);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            ELog.i(TAG, "Degree-" + orientation);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * One instance handles one preview frame. It reads the activity's size and orientation fields
     * directly and fills faces and faces_previous.
     */
    private class FaceDetectThread extends Thread {

        private Context context;
        private Handler handler;
        private byte[] data = null;

        public FaceDetectThread(Handler handler, Context context) {
            this.context = context;
            this.handler = handler;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {

            float tmp = (float) previewHeight / (float) previewWidth;
            // This local shadows the field and is recalculated from the preview aspect ratio: a
            // 1920x1080 preview at width 360 gives 202.
            int prevSettingHeight = (int) (prevSettingWidth * tmp);

            // This bitmap is used only for its dimensions.
            Bitmap previewBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.RGB_565);
            YuvImage image = new YuvImage(data, ImageFormat.NV21, previewBitmap.getWidth(),
                    previewBitmap.getHeight(), null);
            Rect rect = new Rect(0, 0, previewBitmap.getWidth(), previewBitmap.getHeight());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The NV21 frame goes through JPEG and is decoded as RGB_565, the only config
            // android.media.FaceDetector accepts. If compression fails it is only logged.
            if (!image.compressToJpeg(rect, 100, stream)) {
                Log.e("CreateBitmap", "compressToJpeg failed");
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()), null, options);
            Bitmap bit = Bitmap.createScaledBitmap(bmp, prevSettingWidth, prevSettingHeight, false);

            // 设置正在预览的大小和实际人脸的缩放比例
            float ratioW = previewWidth / (float) prevSettingWidth;
            float ratioH = previewHeight / (float) prevSettingHeight;

            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            // Same 180-degree adjustment as the confirm step, applied only to a front-facing
            // camera.
            int degrees = mDisplayOrientation;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                if (mDisplayRotation % 180 == 0) {
                    if (mDisplayOrientation + 180 > 360) {
                        degrees = mDisplayOrientation - 180;
                    } else {
                        degrees = mDisplayOrientation + 180;
                    }
                }
            }
            switch (degrees) {
                case 90:
                    // After a 90-degree turn a 360x202 bitmap becomes 202x360, so the ratios pair
                    // previewHeight with its width and previewWidth with its height. 270 gives the
                    // same pairing, 180 keeps the ratios, and any other angle is not rotated.
                    bit = ImageUtils.rotate(bit, 90);
                    ratioW = previewHeight / (float) bit.getWidth();
                    ratioH = previewWidth / (float) bit.getHeight();
                    break;
                case 180:
                    bit = ImageUtils.rotate(bit, 180);
                    break;
                case 270:
                    bit = ImageUtils.rotate(bit, 270);
                    ratioW = previewHeight / (float) prevSettingHeight;
                    ratioH = previewWidth / (float) prevSettingWidth;
                    break;
            }

            // FaceDetector requires an even width, so an odd dimension is stretched by one pixel.
            if (bit.getWidth() % 2 == 1) {
                bit = Bitmap.createScaledBitmap(bit, bit.getWidth() + 1, bit.getHeight(), false);
            }
            if (bit.getHeight() % 2 == 1) {
                bit = Bitmap.createScaledBitmap(bit, bit.getWidth(), bit.getHeight() + 1, false);
            }
            // The detector is built for this bitmap's final size because the rotation may have
            // swapped its width and height.
            FaceDetector faceDetector = new FaceDetector(bit.getWidth(), bit.getHeight(), MAX_FACE);

            FaceDetector.Face[] fullResults = new FaceDetector.Face[MAX_FACE];
            faceDetector.findFaces(bit, fullResults);
            int faceIndex = 0;
            for (int i = 0; i < MAX_FACE; i++) {
                // Empty result slots clear the matching faces entry.
                if (fullResults[i] == null) {
                    faces[i].clear();
                } else {
                    PointF mid = new PointF();
                    fullResults[i].getMidPoint(mid); // 获取人脸中心点
                    // Midpoint and eye distance are scaled into preview pixels; the eye distance
                    // uses only ratioW.
                    mid.x = mid.x * ratioW;
                    mid.y = mid.y * ratioH;

                    float eyesDis = fullResults[i].eyesDistance() * ratioW;
                    float confidence = fullResults[i].confidence();
                    float pose = fullResults[i].pose(FaceDetector.Face.EULER_Y);
                    int id = nextFaceId; // 初始取当前的nextFaceId

                    // Example with eyesDis 50: the box is 120x120, area 14400, and is kept. With
                    // 40 it is 96x96, area 9216, and is rejected. A rejected face leaves faces[i]
                    // unchanged from the earlier frame.
                    float dx = eyesDis * 1.2f;
                    float dy1 = eyesDis * 0.55f;
                    float dy2 = eyesDis * 1.85f;

                    // 面部尺寸不够大即可认为识别到无效的脸
                    Rect rectTest = new Rect((int) (mid.x - dx), (int) (mid.y - dy1), (int) (mid.x + dx), (int) (mid.y + dy2));
                    if (rectTest.height() * rectTest.width() > 10000) {

                        // A face keeps the id of a face from the previous frame when its centre
                        // lies inside that face's widened box and that face was seen less than
                        // 1000 ms ago. Otherwise it takes nextFaceId.
                        for (int k = 0; k < MAX_FACE; k++) {
                            float eyesDistance = faces_previous[k].eyesDistance(); // 获取人脸两眼的间距
                            float dx2 = eyesDistance * 1.5f;
                            float dy3 = eyesDistance * 1.15f;
                            float dy4 = eyesDistance * 1.85f;
                            PointF midPointF = new PointF();
                            faces_previous[k].getMidPoint(midPointF);
                            RectF rectf = new RectF((midPointF.x - dx2), (midPointF.y - dy3), (midPointF.x + dx2), (midPointF.y + dy4));
                            // Only faces seen less than 1000ms ago can pass their id on.
                            if (rectf.contains(mid.x, mid.y) && System.currentTimeMillis() - faces_previous[k].getTime() < 1000) {
                                id = faces_previous[k].getId();
                                break;
                            }
                        }
                        // An unmatched face keeps nextFaceId as its id, so the counter moves on to
                        // keep later ids distinct.
                        if (id == nextFaceId) {
                            nextFaceId++;
                        }

                        ++faceIndex;
                        faces[i].setFace(id, mid, eyesDis, confidence, pose, System.currentTimeMillis());
                        // The accepted face is copied into the same slot of faces_previous for
                        // matching on the next frame.
                        faces_previous[i].set(faces[i].getId(), faces[i].getMidEye(), faces[i].eyesDistance(), faces[i].getConfidence(), faces[i].getPose(), faces[i].getTime());
                    }
                }

            }
            // HAVE_FACES is sent only when at least one face passed the size test and isInTarget
            // finds a face inside the square.
            if (faceIndex > 0) {
                if (isInTarget(faces)){
                    mainHandler.sendEmptyMessage(MSG_HANDLER_HAVE_FACES);
                }else {
                    mainHandler.sendEmptyMessage(MSG_HANDLER_NO_FACES);
                }
            } else {
                mainHandler.sendEmptyMessage(MSG_HANDLER_NO_FACES);
            }
            // The flag is cleared on the UI thread only after the result is posted, so the next
            // frame can start a new thread.
            handler.post(() -> isThreadWorking = false);

        }
    }

    /**
     * Created during field initialisation on the UI thread, so it runs on the main looper. The
     * shot button is enabled only after a HAVE_FACES message.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_HANDLER_HAVE_FACES:
                    runOnUiThread(() -> {
                        mImgFaceArea.setBackgroundResource(R.drawable.entrance_guard_face_recognition_recognized_bg);
                        mShot.setEnabled(true);
                        mTips1.setText("点击拍摄");
                        mTips2.setVisibility(View.VISIBLE);
                    });
                    break;
                case MSG_HANDLER_NO_FACES:
                    runOnUiThread(() -> {
                        mImgFaceArea.setBackgroundResource(R.drawable.entrance_guard_face_recognition_none_bg);
                        mShot.setEnabled(false);
                        mTips1.setText("请调整脸部至取景框内");
                        mTips2.setVisibility(View.GONE);
                    });
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Carries the confirmed bitmap as Message.obj to the background handler.
     */
    class PictureData {

        Bitmap bitamp;

        public Bitmap getBitamp() {
            return bitamp;
        }

        public void setBitamp(Bitmap bitamp) {
            this.bitamp = bitamp;
        }

    }

    /**
     * Rotates by angle degrees. On OutOfMemoryError, or when createBitmap returns the same bitmap,
     * the input comes back unrotated and is not recycled; otherwise the input is recycled. Null
     * gives null.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        Bitmap returnBm = null;
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (OutOfMemoryError e) {
        }
        if (null == returnBm) {
            returnBm = bitmap;
        }

        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;
    }
}
