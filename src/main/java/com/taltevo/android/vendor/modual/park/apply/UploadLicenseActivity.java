/*
 * Runs one step of a multi-step document upload flow for a parking card application, with one step
 * per entry in the "licenses" extra. The user fills one or two picture slots from camera or album,
 * and each picture is written to a temp file. Next then uploads the pictures, and every successful
 * upload adds an UploadAttachment. Once the step's uploads are counted down, the activity either
 * starts itself again with the next index and the gathered attachments, or sends the parking card
 * request through mHandler. When that request completes, it opens UploadSuccessActivity and sends
 * a local broadcast that every open step instance listens for in order to finish.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.gallery.picturepicker.PicturePicker;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.ImageUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.RegexMatchUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.constant.Constant;
import com.taltevo.android.vendor.modual.park.model.UploadAttachment;
import com.taltevo.android.vendor.modual.park.widget.KeyboardEditText;
import com.taltevo.android.vendor.modual.park.widget.StepsLineView;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.UploadRequest;
import com.taltevo.android.volley.vendor.UploadRestCallback;
import com.taltevo.android.volley.vendor.response.UploadRestResponse;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.forum.PostContentType;
import com.taltevo.rest.parking.AttachmentDescriptor;
import com.taltevo.rest.parking.ParkingCardRequestDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.RequestParkingCardRestResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Implements PermissionListener to resume picking after a permission grant, and UploadRestCallback
 * to receive the result of each picture upload.
 */
public class UploadLicenseActivity extends BaseFragmentActivity implements PermissionUtils.PermissionListener, UploadRestCallback {
    /**
     * INDEX_CAMERA and INDEX_ALBUM are the ids of the bottom dialog items, and AvatarListener
     * branches on them.
     */
    private static final int INDEX_CAMERA = 0;
    private static final int INDEX_ALBUM = INDEX_CAMERA + 1;
    /**
     * Each request code serves two roles: mRequestCode uses it to mark which slot is being filled,
     * and PicturePicker receives it as the activity request code, so onActivityResult switches on
     * the same values.
     */
    private static final int REQUEST_CODE_FRONT_IMAGE = 0;
    private static final int REQUEST_CODE_BACK_IMAGE = 1;

    /**
     * Copies every extra of bundle, such as licenses, index, json and the vehicle fields read at
     * the last step, then adds the attachment list that onCreate reads back with
     * getParcelableArrayListExtra.
     */
    public static void actionActivity(Context context, Bundle bundle, ArrayList<UploadAttachment> attachments) {
        Intent intent = new Intent(context, UploadLicenseActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra("attachments", attachments);
        context.startActivity(intent);
    }

    private static final String TAG = UploadLicenseActivity.class.getSimpleName();
    private ParkingLotDTO mParkingLotDTO;
    /**
     * Holds the launching intent so that the last step and onRequestComplete can read its extras
     * and add flowCaseId to them.
     */
    private Intent intent;
    private StepsLineView mStepsLineView;
    private LinearLayout mContentContainer;
    private LinearLayout mFrontContainer;
    private LinearLayout mBackContainer;
    private TextView mTvFront;
    private TextView mTvBack;
    private TextView mTip;
    private ImageView mImgFront;
    private ImageView mImgBack;
    /**
     * Temp file paths are chosen in AvatarListener before the picker opens, and the picker's
     * output is expected at that path, which onActivityResult checks for existence.
     */
    private String mFrontImagePath;
    private String mBackImagePath;
    private SubmitMaterialButton mBtnNextStep;
    /**
     * Set only when the lot's identity card flag equals the SUPPORT code; together with the
     * IDENTITY type it shows and validates the ID number field.
     */
    private boolean identityCardFlag;
    /**
     * Set only after the picked file is found on disk; isUploadImage reads these flags.
     */
    private boolean isFrontImage; //正面照
    private boolean isBackImage; //反面照
    private KeyboardEditText mEtIdentity;
    private UploadLicenseType uploadLicenseType; //不同类型的上传---->身份证，营业执照
    /**
     * Ordered license codes, one per step; index is a 1-based position into this list.
     */
    private ArrayList<String> licenses;
    private int index;
    private String identity;
    private BottomDialog mFrontBottomDialog;
    private BottomDialog mBackBottomDialog;
    private int mRequestCode;
    /**
     * Attachments gathered across all steps so far; each relaunch passes them on and the last step
     * turns them into descriptors.
     */
    private ArrayList<UploadAttachment> attachments = new ArrayList<>();
    /**
     * Number of uploads still pending for this step: 2 by default and 1 for BUSINESS. Each
     * completed upload decrements it, and it goes back to 2 after a step ends or on a request
     * error.
     */
    private int imgCount = 2;
    private List<String> mTimeline = new ArrayList<>();
    /**
     * Finishes on the upload-finish broadcast, so every stacked step instance closes once the card
     * request succeeds.
     */
    private BroadcastReceiver mPaySuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private List<AttachmentDescriptor> mAttachmentDescriptors = new ArrayList<>();
    /**
     * Runs requests through executeRequest and passes results to onRequestComplete; on error it
     * restores imgCount to 2 and hides the progress.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            UploadLicenseActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            UploadLicenseActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errCode, String errDesc) {
            UploadLicenseActivity.this.imgCount = 2;
            UploadLicenseActivity.this.hideProgress();
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before the intent-driven setup below touches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_license);
        initView();
        initListener();
        initReceiver();


        intent = getIntent();
        // Attachments uploaded in earlier steps, empty on the first step.
        ArrayList<UploadAttachment> passedAttachments = intent.getParcelableArrayListExtra("attachments");
        if (CollectionUtils.isNotEmpty(passedAttachments)) {
            attachments.addAll(passedAttachments);
        }
        String json = intent.getStringExtra("json");
        // The lot DTO is only set when json is present; its id is used by the final card request.
        if (!Utils.isNullString(json)) {
            mParkingLotDTO = GsonHelper.fromJson(json, ParkingLotDTO.class);
            identityCardFlag = mParkingLotDTO.getIdentityCardFlag() != null && mParkingLotDTO.getIdentityCardFlag() == ParkingConfigFlag.SUPPORT.getCode();
        }

        // Codes with no matching UploadLicenseType add no step label, and a final "完成" label
        // follows. Example: two valid codes give three labels.
        licenses = intent.getStringArrayListExtra("licenses");
        for (String code : licenses) {
            UploadLicenseType type = UploadLicenseType.fromCode(code);
            if (type != null) {
                mTimeline.add(type.getName());
            }
        }
        mTimeline.add("完成");

        // Index defaults to 1, and index 1 selects licenses.get(0).
        index = intent.getIntExtra("index", 1);
        uploadLicenseType = UploadLicenseType.fromCode(licenses.get(index - 1));
        mStepsLineView.setup(mTimeline, index);
        final int visibility = intent.getIntExtra("progress_visible", View.VISIBLE);
        mStepsLineView.setVisibility(visibility);
        // With the step line hidden, the title shows the type name instead and the button reads
        // "提交".
        if (visibility == View.GONE) {
            setTitle(uploadLicenseType.getName());
            mBtnNextStep.setText("提交");
        }

        // Stays disabled until onActivityResult enables it through isUploadImage.
        mBtnNextStep.setEnabled(false);
        if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
            mEtIdentity.setVisibility(View.VISIBLE);
            mEtIdentity.setShowUnderView(mContentContainer);
        } else {
            mEtIdentity.setVisibility(View.GONE);
        }

        // A business license needs one picture, so only one upload is counted, the back slot is
        // hidden and the front slot's weight is cleared.
        if (uploadLicenseType == UploadLicenseType.BUSINESS) { //营业执照
            imgCount = 1;
            mBackContainer.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFrontContainer.getLayoutParams();
            params.weight = 0;
        }
        // Slot labels and the shooting tip depend on the license type; BUSINESS sets no back label
        // because its back slot is hidden.
        if (uploadLicenseType == UploadLicenseType.IDENTITY) { //身份证
            mTvFront.setText("正面照");
            mTvBack.setText("反面照");
            mTip.setText("请横向拍摄身份证正反面，证件边缘与取景框对齐，不要有阴影、反光及遮挡，确保照片清晰。");
        } else if (uploadLicenseType == UploadLicenseType.DRIVER) { //驾驶证
            mTvFront.setText("主页照");
            mTvBack.setText("副页照");
            mTip.setText("请横向拍摄驾驶证主页和副页，证件边缘与取景框对齐，不要有阴影、反光及遮挡，确保照片清晰。");
        } else if (uploadLicenseType == UploadLicenseType.BUSINESS) {  //营业执照
            mTvFront.setText("添加照片");
            mTip.setText("请复印所在企业的营业执照，加盖公章，在空白区域手写申请日期，并拍照上传，请确保照片清晰，不要有阴影、反光及遮挡。");
        } else if (uploadLicenseType == UploadLicenseType.DRIVING) { //行驶证
            mTvFront.setText("主页照");
            mTvBack.setText("副页照");
            mTip.setText("请横向拍摄行驶证主页和副页，证件边缘与取景框对齐，不要有阴影、反光及遮挡，确保照片清晰。");
        }

    }

    /**
     * Registered here and unregistered in onDestroy, so the receiver lives exactly as long as this
     * instance.
     */
    private void initReceiver() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mPaySuccessReceiver, new IntentFilter(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mPaySuccessReceiver);
        super.onDestroy();
    }

    private void initView() {
        mContentContainer = findViewById(R.id.container);
        mFrontContainer = findViewById(R.id.front_container);
        mBackContainer = findViewById(R.id.back_container);
        mTvFront = findViewById(R.id.tv_front);
        mTvBack = findViewById(R.id.tv_back);
        mImgFront = findViewById(R.id.img_front);
        mImgBack = findViewById(R.id.img_back);
        mTip = findViewById(R.id.tip);
        mBtnNextStep = findViewById(R.id.btn_next_step);
        mEtIdentity = findViewById(R.id.et_identity_card);
        mStepsLineView = findViewById(R.id.stepsline_view);
    }

    private void initListener() {
        mFrontContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // mRequestCode is set before the dialog shows, so that AvatarListener and the
                // picker know which slot they are filling. The dialog is built once and reused.
                mRequestCode = REQUEST_CODE_FRONT_IMAGE;
                if (mFrontBottomDialog == null) {
                    List<BottomDialogItem> list = new ArrayList<>();
                    list.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    list.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mFrontBottomDialog = new BottomDialog(UploadLicenseActivity.this, list, new AvatarListener());
                }
                mFrontBottomDialog.show();
            }
        });
        mBackContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Same as the front slot, but marks the back slot and uses its own dialog.
                mRequestCode = REQUEST_CODE_BACK_IMAGE;
                if (mBackBottomDialog == null) {
                    List<BottomDialogItem> list = new ArrayList<>();
                    list.add(new BottomDialogItem(INDEX_ALBUM, R.string.picture_album));
                    list.add(new BottomDialogItem(INDEX_CAMERA, R.string.picture_camera));
                    mBackBottomDialog = new BottomDialog(UploadLicenseActivity.this, list, new AvatarListener());
                }
                mBackBottomDialog.show();
            }
        });
        mBtnNextStep.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Checks run in order: the front picture, then the back picture only when the type
                // has a second tip, then the ID number when one is required.
                if (Utils.isNullString(mFrontImagePath)) {
                    ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip1());
                    return;
                }
                if (!Utils.isNullString(uploadLicenseType.getTip2()) && Utils.isNullString(mBackImagePath)) {
                    ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip2());
                    return;
                }
                //需要填写身份证号码
                if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
                    identity = mEtIdentity.getText().toString();
                    if (Utils.isNullString(identity)) {
                        ToastManager.show(UploadLicenseActivity.this, "请输入身份证号码");
                        return;
                    }
                    // Whitespace is removed before the pattern check, so a spaced entry such as
                    // groups of digits still matches, and the cleaned value is what gets
                    // forwarded.
                    identity = identity.trim().replace(" ", "");
                    if (!RegexMatchUtils.isIdentityCard(identity)) {
                        ToastManager.show(UploadLicenseActivity.this, "身份证号码格式有误");
                        return;
                    }
                }
                // Both uploads start without waiting for each other and report to onUploadComplete
                // or onUploadFailed; imgCount decides when the step is done.
                showProgress(getString(R.string.uploading));
                UploadRequest frontUploadRequest = new UploadRequest(UploadLicenseActivity.this, mFrontImagePath, UploadLicenseActivity.this);
                frontUploadRequest.setNeedCompress(false);
                frontUploadRequest.call();

                UploadRequest backUploadRequest = new UploadRequest(UploadLicenseActivity.this, mBackImagePath, UploadLicenseActivity.this);
                backUploadRequest.setNeedCompress(false);
                backUploadRequest.call();
            }
        });
    }

    /**
     * 判断当前证件所需的照片是否都已选择，未选择时提示
     */
    private Boolean isUploadImage() {
        if (!isFrontImage) {
            ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip1());
            return false;
        } else if (!Utils.isNullString(uploadLicenseType.getTip2()) && !isBackImage) {
            ToastManager.show(UploadLicenseActivity.this, uploadLicenseType.getTip2());
            return false;
        }
        return true;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Codes 4 and 2 are the ones AvatarListener passes when requesting camera and storage
        // permission. Picking resumes with the same arguments and the temp path that was already
        // chosen.
        if (requestCode == 4) { //相机权限
            PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 600, 400, 3, 2, (mRequestCode == REQUEST_CODE_FRONT_IMAGE) ? mFrontImagePath : mBackImagePath);
        } else if (requestCode == 2) { //文件管理权限
            PicturePicker.action(this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 600, 400, 3, 2, (mRequestCode == REQUEST_CODE_FRONT_IMAGE) ? mFrontImagePath : mBackImagePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If PermissionUtils handles the result it calls back into onPermissionGranted or
        // onPermissionDenied, and the default handling is skipped.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks change nothing; the previous path and flags stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_FRONT_IMAGE:
                // The picker writes to the temp path, so a missing file means there is nothing to
                // show.
                if (mFrontImagePath == null || !new File(mFrontImagePath).exists()) {
                    return;
                }
                isFrontImage = true;
                mBtnNextStep.setEnabled(isUploadImage());
                // Decodes the picture scaled to the display size and puts it in place of the
                // slot's label.
                Bitmap frontBitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mFrontImagePath));
                mImgFront.setImageBitmap(frontBitmap);
                mImgFront.setVisibility(View.VISIBLE);
                mTvFront.setVisibility(View.GONE);
                break;
            case REQUEST_CODE_BACK_IMAGE:
                if (mBackImagePath == null || !new File(mBackImagePath).exists()) {
                    return;
                }
                isBackImage = true;
                mBtnNextStep.setEnabled(isUploadImage());
                Bitmap backBitmap = ImageUtils.decodeFile(StaticUtils.getDisplayWidth(), StaticUtils.getDisplayHeight(), new File(mBackImagePath));
                mImgBack.setImageBitmap(backBitmap);
                mImgBack.setVisibility(View.VISIBLE);
                mTvBack.setVisibility(View.GONE);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onUploadComplete(UploadRequest request, UploadRestResponse response) {
        // A null response only hides the progress; imgCount is not decremented, so the step does
        // not advance.
        if (response == null) {
            hideProgress();
            return;
        }
        String url = response.getResponse().getUrl();
        String uri = response.getResponse().getUri();
        UploadAttachment attachment = new UploadAttachment();
        // Each attachment is tagged with the content type code of the current license type, which
        // becomes the information type in its descriptor.
        attachment.type = uploadLicenseType.getContentType().getCode();
        attachment.url = url;
        attachment.uri = uri;
        attachments.add(attachment);

        // Reaches 0 only after every upload of this step has completed. Example: for an identity
        // card, the first completion leaves 1 and the second reaches 0 and ends the step.
        imgCount--;
        ELog.d(TAG, "imgCount:" + imgCount);
        if (imgCount == 0) {
            index++;//先将index加1，下面判断index是否小于licenses的size，如果小于，再次进入UploadLicenseActivity
            // With three licenses, index 2 becomes 3, and since 3 < 4 the third step starts. Index
            // 3 becomes 4, which is not less than 4, so the card request is sent.
            if (index < licenses.size() + 1) {//没有走完全部的上传流程的时候 再进入UploadLicenseActivity
                // Reuses the launch intent's extras, so everything collected so far, including the
                // ID number, travels to the next step.
                Intent intent = getIntent();
                if (uploadLicenseType == UploadLicenseType.IDENTITY && identityCardFlag) {
                    intent.putExtra("identityCard", identity);
                }
                intent.putExtra("index", index);
                UploadLicenseActivity.actionActivity(UploadLicenseActivity.this, intent.getExtras(), attachments);
            } else {//刚好走到末尾处
                // Every attachment from every step becomes an image descriptor carrying its uri,
                // url and license information type.
                int size = attachments.size();
                for (int i = 0; i < size; i++) {
                    UploadAttachment attach = attachments.get(i);
                    AttachmentDescriptor descriptor = new AttachmentDescriptor();
                    descriptor.setContentUri(attach.uri);
                    descriptor.setContentUrl(attach.url);
                    descriptor.setContentType(PostContentType.IMAGE.getCode());
                    descriptor.setInformationType(attach.type);
                    mAttachmentDescriptors.add(descriptor);
                }
                // addressId and invoiceType are read as serializable Long extras, and the ID
                // number is the one stored by an earlier identity step.
                mHandler.requestParkingCard(mParkingLotDTO.getId(), intent.getStringExtra("plateNumber"), intent.getStringExtra("name"),  intent.getLongExtra("carSeriesId",0L), intent.getStringExtra("carSeriesName"), intent.getStringExtra("carBrand"), intent.getStringExtra("carColor"), intent.getStringExtra("cardTypeId"), (Long) intent.getSerializableExtra("addressId"), (Long)intent.getSerializableExtra("invoiceType"), mAttachmentDescriptors, intent.getStringExtra("identityCard"));

            }
            // Restores the counters, so pressing Next again on this screen starts from the same
            // state as before.
            imgCount = 2;//最后再回归2
            index--;//最后再回归
        }
    }

    @Override
    public void onBackPressed() {
        // The post-decrement stores the current index in the intent, and the field is lowered
        // afterwards.
        super.onBackPressed();
        intent.putExtra("index", index--);
    }

    @Override
    public void onUploadFailed(UploadRequest request, String msg) {
        // Hides the progress and shows the failure toast; imgCount is left unchanged here.
        hideProgress();
        ToastManager.show(this, R.string.upload_failed);
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // The response is cast to the parking card response type, which mHandler's card request is
        // expected to produce.
        final RequestParkingCardRestResponse restResponse = (RequestParkingCardRestResponse) response;
        final ParkingCardRequestDTO card = restResponse.getResponse();
        if (card.getFlowCaseId() != null) {
            // The flow case id is added only when the server returned one, and the success screen
            // then gets all the gathered extras.
            intent.putExtra("flowCaseId", card.getFlowCaseId());
        }
        UploadSuccessActivity.actionActivity(this, intent.getExtras());

        // This broadcast reaches every registered step instance, closing earlier steps still on
        // the stack.
        Intent broadcastIntent = new Intent(Constant.EH_LOCAL_ACTION_UPLOAD_FINISH_NOTIFIER);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

        finish();
    }

    @Override
    public void onPermissionDenied(int requestCode) {

    }

    /**
     * Shared by both bottom dialogs; mRequestCode tells it which slot's path to set.
     */
    private class AvatarListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // An item id of 65536 returns before any file is created, so the slot's current path
            // stays unchanged.
            if (item.id == 65536) { //取消
                return;
            }
            // A new temp name based on the current millisecond is made for each pick, so a
            // repeated pick writes a new file instead of reusing the old one.
            File file = FileManager.getTempFile(TaltevoApp.getContext(), "parking_tmp_" + System.currentTimeMillis() + ".jpg");
            switch (mRequestCode) {
                case REQUEST_CODE_FRONT_IMAGE:
                    mFrontImagePath = file.toString();
                    break;
                case REQUEST_CODE_BACK_IMAGE:
                    mBackImagePath = file.toString();
                    break;
                default:
                    break;
            }

            if (item.id == INDEX_CAMERA) {
                // Without camera permission it asks with code 4, and onPermissionGranted continues
                // the pick. Otherwise the camera picker opens directly.
                if (!PermissionUtils.hasPermissionForCamera(UploadLicenseActivity.this)) {
                    PermissionUtils.requestPermissions(UploadLicenseActivity.this, PermissionUtils.PERMISSION_CAMERA, 4);
                } else {
                    PicturePicker.action(UploadLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_CAMERA, 600, 400, 3, 2, (mRequestCode == REQUEST_CODE_FRONT_IMAGE) ? mFrontImagePath : mBackImagePath);
                }
            } else if (item.id == INDEX_ALBUM) {
                // The album path works the same way, using storage permission and code 2.
                if (!PermissionUtils.hasPermissionForStorage(UploadLicenseActivity.this)) {
                    PermissionUtils.requestPermissions(UploadLicenseActivity.this, PermissionUtils.PERMISSION_STORAGE, 2);
                } else {
                    PicturePicker.action(UploadLicenseActivity.this, mRequestCode, PicturePicker.TYPE.TYPE_ALBUM, 600, 400, 3, 2, (mRequestCode == REQUEST_CODE_FRONT_IMAGE) ? mFrontImagePath : mBackImagePath);
                }
            }
        }
    }
}
