/*
 * Shows a single door-access key: it reads the door authorization, background and nearby Bluetooth
 * device from the launch intent, then asks the server for the key's details by authorization id.
 * bindView turns the reply into feature flags and key fields, and shows or hides the QR code,
 * Bluetooth, remote, face, temporary-authorization and hotline sections. The click listener reads
 * those same fields to open the door over Bluetooth through AclinkController, send a remote-open
 * request, or launch follow-up screens. REST replies come back through onRestComplete and
 * onRestError, which tell the two requests apart by id 48 (key info) and 49 (remote open).
 * Bluetooth results arrive through the AclinkControlCallback methods, which clear the progress
 * dialog shown when the open began.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.support.utils.ScreenshotDetector;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.fragment.FaceAccessFragment1;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.AclinkRemoteOpenRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.QrCodeUtil;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ExtraCustomFieldModel;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ExtraKeyAuthInfoModel;
import com.taltevo.android.vendor.modual.accesscontrol.userside.rest.GetUserKeyInfoRequest;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkExtraActionsItemType;
import com.taltevo.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.rest.aclink.AclinkKeyExtraActionsDTO;
import com.taltevo.rest.aclink.AclinkRemoteOpenCommand;
import com.taltevo.rest.aclink.DoorAccessDriverType;
import com.taltevo.rest.aclink.DoorAccessQRKeyDTO;
import com.taltevo.rest.aclink.DoorAccessType;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.GetUserKeyInfoCommand;
import com.taltevo.rest.aclink.GetUserKeyInfoResponse;
import com.taltevo.rest.aclink.GetUserKeyInfoRestResponse;
import com.taltevo.rest.aclink.KeyAuthInfoDTO;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Acts as the callback for three sources at once: UiProgress for the loading or empty state,
 * AclinkController for Bluetooth open results, and RestCallback for both server requests.
 */
public class AccessControlDetailsActivity extends BaseFragmentActivity implements UiProgress.Callback, AclinkController.AclinkControlCallback, RestCallback {

    private static final String TAG = "AccessControlDetailsActivity";

    private TextView mTvName;

    private TextView mTvCompany;

    private TextView mTvTime;

    private TextView mTvCount;

    private TextView mTvHotline;

    private TextView mAuthorize;

    private ImageView mQrImg;

    private Button mBtnBt;

    private LinearLayout mContainer;

    private Button mBtnBt1;

    private Button mBtnRemote;

    private LinearLayout mLayoutFace;

    private LinearLayout mLayoutAuthorize;

    private LinearLayout mLayoutTempAuth;

    private LinearLayout mLayoutShowHotline;

    private RelativeLayout mLayoutTempTime;

    /**
     * Null until the key-info reply is bound; its qrDriver decides between openDoor and
     * openDoorV2, and its fields feed the QR image and validity text.
     */
    private DoorAccessQRKeyDTO mDoorAccessQRKeyDTO;

    /**
     * Each isSupport/isAuth byte treats 1 as enabled; bindView turns a null server value into 0,
     * so every check is written as "1 == flag".
     */
    private byte isSupportRemote;

    private byte isSupportQR;

    private byte isSupportTempAuth;

    private byte isAuthByCount;

    private byte isSupportFaceOpen;

    /**
     * Upper limits handed on to AuthorizeTempActivity; maxAuthDay becomes 2 when the reply omits
     * it, and maxAuthCount becomes 0.
     */
    private int maxAuthDay;

    private int maxAuthCount;

    private List<AclinkFormTitlesDTO> mCustomFields;

    /**
     * Loaded from CacheAccessControl; while false, a temporary-authorization click shows the
     * caution dialog first, and once it is true the click skips the dialog.
     */
    private boolean isTempAuthSwitch;

    /**
     * Set from a HOTLINE extra action in bindView; the call dialog dials this field.
     */
    private String mHotlinePhone;

    /**
     * Comes from the launch intent; when it is null, a Bluetooth click only shows the not-nearby
     * toast.
     */
    private BleDevice mBleDevice;

    private ScreenshotDetector mScreenshotDetector;

    private DoorAuthLiteDTO mDoorAuthLiteDTO;

    private UiProgress mUiProgress;

    private FrameLayout mTopLayout;

    private int mBackgroundResource;

    private int mBackgroundColor;

    private LinearLayout mLayoutScreenshot;

    private Button mKnownBtn;

    /**
     * Bluetooth secret from the key-info reply; a click while it is null shows a toast instead of
     * trying to connect.
     */
    private String mBtKey;

    /**
     * When the server sends entries, they are shown unchanged; when it sends none, the click
     * handler builds a four-row summary from the feature flags instead.
     */
    private List<KeyAuthInfoDTO> mAuthInfo;

    private View mLineDot;

    /**
     * One debounced listener serves every clickable view and branches on the view id.
     */
    private MildClickListener mOnClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            // Both Bluetooth buttons run the same path; bindView keeps only one visible, depending
            // on QR support.
            if (id == R.id.btn_bt1 || id == R.id.btn_bt) { //蓝牙开门
                if (mBleDevice == null) {
                    ToastManager.showToastShort(AccessControlDetailsActivity.this, "门禁不在附近");
                } else if (mBtKey == null) {
                    ToastManager.showToastShort(AccessControlDetailsActivity.this, "开门钥匙为空");
                } else {
                    // The progress shown here is cleared by onConnectFail, onDisConnected, or by
                    // showOpendoorResult after a successful open.
                    showProgress("正在开门");
                    // Only a ZUOLIN_V2 driver code, compared ignoring case, takes the V2 path. Any
                    // other driver, or QR info that has not loaded yet, falls through to openDoor.
                    if (mDoorAccessQRKeyDTO != null) {
                        String qrDriver = mDoorAccessQRKeyDTO.getQrDriver();
                        if (!TextUtils.isEmpty(qrDriver)
                                && qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())) {
                            AclinkController.instance().openDoorV2(AccessControlDetailsActivity.this, mBleDevice, mBtKey, AccessControlDetailsActivity.this);
                            return;
                        }
                    }

                    AclinkController.instance().openDoor(AccessControlDetailsActivity.this, mBleDevice, mBtKey, AccessControlDetailsActivity.this);
                }
            } else if (id == R.id.layout_face) {   //face photo
                Bundle bundle = new Bundle();
                bundle.putString("title", "人脸照片");
                FragmentLaunch.launch(AccessControlDetailsActivity.this, FaceAccessFragment1.class.getName(), bundle);
            } else if (id == R.id.layout_show_auth) {     //authorize info
                if(mAuthInfo != null && mAuthInfo.size() > 0) {
                    ExtraKeyAuthInfoModel keyAuthInfoModel = new ExtraKeyAuthInfoModel();
                    keyAuthInfoModel.setObject(mAuthInfo);
                    String infoJson = GsonHelper.toJson(keyAuthInfoModel);
                    AuthorizeInfoActivity.actionActivity(AccessControlDetailsActivity.this, infoJson);
                } else {
                    // Bluetooth is always listed and "other" always closes the list. For example,
                    // QR on and face off gives "蓝牙/二维码/其它".
                    String openMode = "蓝牙/";
                    if (1 == isSupportQR) {
                        openMode += "二维码/";
                    }
                    if (1 == isSupportFaceOpen) {
                        openMode += "人脸识别/";
                    }
                    openMode += "其它";

                    List<KeyAuthInfoDTO> list = new ArrayList<>();
                    // Falls back to a single space when there is no QR info or no display name.
                    list.add(new KeyAuthInfoDTO("被授权门禁", mDoorAccessQRKeyDTO != null && mDoorAccessQRKeyDTO.getDoorDisplayName() != null ? mDoorAccessQRKeyDTO.getDoorDisplayName() : " "));
                    list.add(new KeyAuthInfoDTO("允许开门方式", openMode));
                    list.add(new KeyAuthInfoDTO("临时授权", 1 == isSupportTempAuth ? "允许" : "不允许"));
                    list.add(new KeyAuthInfoDTO("远程开门", 1 == isSupportRemote ? "允许" : "不允许"));
                    ExtraKeyAuthInfoModel keyAuthInfoModel = new ExtraKeyAuthInfoModel();
                    keyAuthInfoModel.setObject(list);
                    String infoJson = GsonHelper.toJson(keyAuthInfoModel);
                    AuthorizeInfoActivity.actionActivity(AccessControlDetailsActivity.this, infoJson);
                }
            } else if (id == R.id.layout_temp_auth) {     //temporary access
                // On the first use the dialog shows; its positive button sets the flag and
                // performs the same launch as the else branch below.
                if (!isTempAuthSwitch) {
                    showAlertDialog(AccessControlDetailsActivity.this);
                } else {
                    ExtraCustomFieldModel customFieldModel = new ExtraCustomFieldModel();
                    customFieldModel.setData(mCustomFields);
                    String temCustomData = GsonHelper.toJson(customFieldModel);
                    // The byte flag isAuthByCount becomes a boolean by comparing it with 1; custom
                    // form fields travel as JSON wrapped in ExtraCustomFieldModel.
                    AuthorizeTempActivity.actionActivity(AccessControlDetailsActivity.this, mDoorAuthLiteDTO.getHardwareId(), mDoorAuthLiteDTO.getDoorId(), mDoorAuthLiteDTO.getDoorName(), isAuthByCount == 1, maxAuthCount, maxAuthDay, temCustomData);
                }
            } else if (id == R.id.btn_remote) {   //remote
                // Uses the authorization id from the launch DTO; remoteOpenDoor itself also
                // ignores an id of 0.
                if (mDoorAuthLiteDTO != null) {
                    remoteOpenDoor(mDoorAuthLiteDTO.getId());
                }
            } else if (id == R.id.layout_show_hotline) {  //hotline
                // showCallAlert returns without a dialog when the hotline is null.
                showCallAlert(AccessControlDetailsActivity.this, mHotlinePhone);
            } else if (id == R.id.btn_know) { //i know
                // Hides the tip that the screenshot detector's listener made visible.
                mLayoutScreenshot.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Reacts to adapter on/off broadcasts by toggling the clickability and look of mBtnBt only.
     * The TURNING states land in default, and so does a missing extra, which reads as 0; the
     * button stays as it was in those cases.
     */
    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context , Intent intent) {
            int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE ,0);
            switch (extra){
                case BluetoothAdapter.STATE_OFF:
                    mBtnBt.setClickable(false);
                    mBtnBt.setBackgroundResource((R.drawable.entrance_guard_key_detail_bluetooth_off_icon));
                    break;
                case BluetoothAdapter.STATE_ON:
                    mBtnBt.setClickable(true);
                    mBtnBt.setBackgroundResource((R.drawable.selector_ac_bt_switch));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The extra keys must match the ones parseArguments reads. The DTO goes in as a Serializable
     * and the device as a Parcelable, since that is how they are read back.
     */
    public static void actionActivity(Context context, DoorAuthLiteDTO doorAuthLiteDTO, int backgroundResource, int backgroundColor, BleDevice bleDevice) {
        Intent intent = new Intent(context, AccessControlDetailsActivity.class);
        intent.putExtra("dto", doorAuthLiteDTO);
        intent.putExtra("background_resource", backgroundResource);
        intent.putExtra("background_color", backgroundColor);
        intent.putExtra("ble_device", bleDevice);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_control_details);

        // Gives the status bar and the action bar the same color.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_155).init();
        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(new
                    ColorDrawable(ContextCompat.getColor(this, R.color.sdk_color_155)));

        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws.
        registerReceiver(btStateBroadcastReceiver ,new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Order matters: initView uses mBackgroundResource from parseArguments, and loadData needs
        // the DTO that parseArguments reads.
        parseArguments();

        initView();

        loadCache();

        // Without a DTO no request is sent, so nothing in this activity moves UiProgress out of
        // the loading state started in initView.
        if (mDoorAuthLiteDTO != null) {
            loadData(mDoorAuthLiteDTO.getId());
        }
    }

    private void parseArguments() {
        Intent intent = getIntent();
        mDoorAuthLiteDTO = (DoorAuthLiteDTO) intent.getSerializableExtra("dto");
        // A missing extra falls back to the gradient drawable; an explicit 0 keeps the layout's
        // own background (see initView).
        mBackgroundResource = intent.getIntExtra("background_resource", R.drawable.shape_bg_top_rectangle_gradient_blackish_green);
        // 0 means no color was given, and bindView then leaves the authorize label's color as it
        // is.
        mBackgroundColor = intent.getIntExtra("background_color", 0);
        mBleDevice = intent.getParcelableExtra("ble_device");
    }

    private void initView() {
        mTvName = findViewById(R.id.tv_name);
        mTvCompany = findViewById(R.id.tv_company);
        mTvTime = findViewById(R.id.tv_time);
        mTvCount = findViewById(R.id.tv_count);
        mAuthorize = findViewById(R.id.tv_authorize);
        mQrImg = findViewById(R.id.img_qr);
        mBtnBt = findViewById(R.id.btn_bt);
        mContainer = findViewById(R.id.container);
        mBtnBt1 = findViewById(R.id.btn_bt1);
        mBtnRemote = findViewById(R.id.btn_remote);
        mLayoutFace = findViewById(R.id.layout_face);
        mLayoutAuthorize = findViewById(R.id.layout_show_auth);
        mLayoutTempAuth = findViewById(R.id.layout_temp_auth);
        mLayoutShowHotline = findViewById(R.id.layout_show_hotline);
        mTvHotline = findViewById(R.id.tv_hotline);
        mLayoutTempTime = findViewById(R.id.layout_temp_time);
        mLineDot = findViewById(R.id.line_temp);
        mLayoutScreenshot = findViewById(R.id.layout_screenshot_tip);
        mKnownBtn = findViewById(R.id.btn_know);

        if (mBackgroundResource != 0)
            mContainer.setBackgroundResource(mBackgroundResource);

        mTopLayout = findViewById(R.id.activity_access_control_details);
        // Covers the content container with a loading state until onRestComplete or onRestError
        // handles request 48.
        mUiProgress = new UiProgress(this, 1, this);
        mUiProgress.attach(mTopLayout, findViewById(R.id.content_container));
        mUiProgress.loading();

        mBtnBt.setOnClickListener(mOnClickListener);
        mBtnBt1.setOnClickListener(mOnClickListener);
        mLayoutAuthorize.setOnClickListener(mOnClickListener);
        mLayoutFace.setOnClickListener(mOnClickListener);
        mLayoutTempAuth.setOnClickListener(mOnClickListener);
        mBtnRemote.setOnClickListener(mOnClickListener);
        mLayoutShowHotline.setOnClickListener(mOnClickListener);
        mKnownBtn.setOnClickListener(mOnClickListener);
    }

    private void loadCache() {
        // Reads whether the temporary-authorization caution was already accepted.
        isTempAuthSwitch = CacheAccessControl.loadTempAuthTipHaveShow(this);
    }

    /**
     * Called from bindView only when QR is supported; it creates a detector whose listener shows
     * the screenshot tip overlay, and starts listening right away.
     */
    private void initScreenshotDetector() {
        mScreenshotDetector = ScreenshotDetector.newInstance(this);
        mScreenshotDetector.setListener(event -> {
            mLayoutScreenshot.setVisibility(View.VISIBLE);
        });
        mScreenshotDetector.startListen();
    }

    /**
     * Field values are copied on the calling thread, and all view changes are posted with
     * runOnUiThread.
     */
    private void bindView(GetUserKeyInfoResponse response) {
        if (response == null)
            return;

        mDoorAccessQRKeyDTO = response.getQrInfo();

        // A null from the server becomes 0, so a missing flag reads as disabled.
        isSupportQR = response.getIsSupportQR() == null ? 0 : response.getIsSupportQR();
        isSupportRemote = response.getIsSupportRemote() == null ? 0 : response.getIsSupportRemote();
        isSupportTempAuth = response.getIsSupportTempAuth() == null ? 0 : response.getIsSupportTempAuth();
        isSupportFaceOpen = response.getIsSupportFaceOpen() == null ? 0 : response.getIsSupportFaceOpen();
        int openRemainCount = response.getOpenRemainCount() == null ? 0 : response.getOpenRemainCount();
        isAuthByCount = response.getIsAuthByCount() == null ? 0 : response.getIsAuthByCount();
        maxAuthDay = response.getMaxAuthDay() == null ? 2 : response.getMaxAuthDay();
        maxAuthCount = response.getMaxAuthCount() == null ? 0 : response.getMaxAuthCount();
        mAuthInfo = response.getAuthInfo();
        mBtKey = response.getBlueToothSecret();
        mCustomFields = response.getCustomFields();
        List<AclinkKeyExtraActionsDTO> extraActions = response.getExtraActions();

        // The views below read fields assigned just above, so these assignments must stay ahead of
        // the post.
        runOnUiThread(() -> {
            if (mDoorAuthLiteDTO != null) {
                mTvCompany.setText(mDoorAuthLiteDTO.getOwnerName());
                // authType 0 hides the authorization label, the temporary time row and the
                // divider. 1 shows them and, for count-based keys, the remaining count. Any other
                // value or null leaves the views as the layout defines them.
                if (mDoorAuthLiteDTO.getAuthType() != null && mDoorAuthLiteDTO.getAuthType().byteValue() == (byte) 0) {
                    mAuthorize.setVisibility(View.GONE);
                    mLayoutTempTime.setVisibility(View.GONE);
                    mLineDot.setVisibility(View.GONE);
                } else if (mDoorAuthLiteDTO.getAuthType() != null && 1 == mDoorAuthLiteDTO.getAuthType().byteValue()) {
                    mAuthorize.setVisibility(View.VISIBLE);
                    if (mBackgroundColor != 0)
                        mAuthorize.setTextColor(mBackgroundColor);
                    mLayoutTempTime.setVisibility(View.VISIBLE);
                    mLineDot.setVisibility(View.VISIBLE);

                    if (1 == isAuthByCount) {
                        mTvCount.setVisibility(View.VISIBLE);
                        // For example, openRemainCount 3 shows "剩余3次"; a missing count shows 0.
                        mTvCount.setText("剩余" + openRemainCount + "次");
                    } else {
                        mTvCount.setVisibility(View.GONE);
                    }
                }
            }

            // With QR, the image and the alternate Bluetooth button btn_bt1 show and btn_bt hides;
            // screenshot watching starts at this point.
            if (1 == isSupportQR) {
                mQrImg.setVisibility(View.VISIBLE);
                mBtnBt.setVisibility(View.GONE);
                mBtnBt1.setVisibility(View.VISIBLE);
                initScreenshotDetector();
            } else {
                mQrImg.setVisibility(View.GONE);
                mBtnBt.setVisibility(View.VISIBLE);
                mBtnBt1.setVisibility(View.GONE);
            }
            if (1 == isSupportRemote) {    //remote open
                mBtnRemote.setVisibility(View.VISIBLE);
            } else {
                mBtnRemote.setVisibility(View.GONE);
            }

            if (1 == isSupportFaceOpen) { //face open
                mLayoutFace.setVisibility(View.VISIBLE);
            } else {
                mLayoutFace.setVisibility(View.GONE);
            }

            if (1 == isSupportTempAuth) {  //temporary access
                mLayoutTempAuth.setVisibility(View.VISIBLE);
            } else {
                mLayoutTempAuth.setVisibility(View.GONE);
            }

            // The launch DTO's door name comes first; the QR display name fills in only when that
            // name is empty.
            mTvName.setText(TextUtils.isEmpty(mDoorAuthLiteDTO.getDoorName()) ? "" : mDoorAuthLiteDTO.getDoorName());
            if (mDoorAccessQRKeyDTO != null) {
                if (TextUtils.isEmpty(mTvName.getText()) && !TextUtils.isEmpty(mDoorAccessQRKeyDTO.getDoorDisplayName())) {
                    mTvName.setText(mDoorAccessQRKeyDTO.getDoorDisplayName());
                }

                // The validity range is written only when both timestamps are present; otherwise
                // the text keeps its layout value.
                if (mDoorAccessQRKeyDTO.getCreateTimeMs() != null && mDoorAccessQRKeyDTO.getExpireTimeMs() != null) {
                    String startTime = DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getCreateTimeMs());
                    String endTime = DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getExpireTimeMs());
                    mTvTime.setText(startTime + " 至 " + endTime + "有效");
                }

                // Missing values are filled in: doorType becomes 0, currentTime becomes now, and
                // the image timeout becomes now plus 60*1000*10 = 600000 ms, which is ten minutes.
                if (!TextUtils.isEmpty(mDoorAccessQRKeyDTO.getQrCodeKey())) {
                    showQr(mQrImg,
                            mDoorAccessQRKeyDTO.getDoorType() == null ? (byte) 0 : mDoorAccessQRKeyDTO.getDoorType(),
                            mDoorAccessQRKeyDTO.getQrDriver(),
                            mDoorAccessQRKeyDTO.getQrCodeKey(),
                            mDoorAccessQRKeyDTO.getCurrentTime() == null ? System.currentTimeMillis() : mDoorAccessQRKeyDTO.getCurrentTime(),
                            mDoorAccessQRKeyDTO.getQrImageTimeout() == null ? (System.currentTimeMillis() + (60 * 1000 * 10)) : mDoorAccessQRKeyDTO.getQrImageTimeout());
                }
            }

            // Only HOTLINE-type items count; if there are several, the last one decides the text
            // and visibility. With no extra actions the hotline row is hidden, but a non-empty
            // list without a HOTLINE item leaves its visibility unchanged.
            if (CollectionUtils.isNotEmpty(extraActions)) {
                for (AclinkKeyExtraActionsDTO aclinkKeyExtraActionsDTO : extraActions) {
                    if (aclinkKeyExtraActionsDTO != null) {
                        if (aclinkKeyExtraActionsDTO.getExtraActionType().byteValue() == AclinkExtraActionsItemType.HOTLINE.getCode()) {
                            mHotlinePhone = aclinkKeyExtraActionsDTO.getExtraActionContent();
                            mTvHotline.setText(mHotlinePhone);
                            if (!TextUtils.isEmpty(mHotlinePhone)) {
                                mLayoutShowHotline.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutShowHotline.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                mLayoutShowHotline.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Id 48 tags this request so onRestComplete and onRestError can route its reply.
     */
    private void loadData(long authId) {
        GetUserKeyInfoCommand cmd = new GetUserKeyInfoCommand();
        cmd.setAuthId(authId);
        GetUserKeyInfoRequest request = new GetUserKeyInfoRequest(this, cmd);
        request.setId(48);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * The UiProgress retry hooks for empty, error and blocked states do nothing here, so those
     * states offer no reload.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    /**
     * An id of 0 returns before any progress is shown. Id 49 routes the reply, and both reply
     * paths hide the progress.
     */
    public void remoteOpenDoor(long authId) {
        if (0 == authId) {
            return;
        }
        showProgress("开始远程开门");

        AclinkRemoteOpenCommand cmd = new AclinkRemoteOpenCommand();
        cmd.setAuthId(authId);
        AclinkRemoteOpenRequest request = new AclinkRemoteOpenRequest(this, cmd);
        request.setId(49);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * A null message becomes a generic error text; the progress is hidden whether or not the toast
     * is shown.
     */
    private void showOpendoorResult(String error, boolean showTip) {
        if (showTip)
            ToastManager.showToastShort(this, ((error == null) ? "未知错误" : error));
        hideProgress();
    }

    /**
     * Shows the success toast, clears the progress, then plays the bundled sound once, without
     * looping.
     */
    private void openDoorSuccess() {
        showOpendoorResult("开门成功", true);
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor);
        mediaPlayer.setLooping(false);
        mediaPlayer.start();
    }

    /**
     * Nothing happens on connect, so the progress stays until an aclinkControl success, a
     * disconnect, or a failure.
     */
    @Override
    public void onConnectSuccess(BleDevice bleDevice, int retCode) {

    }

    /**
     * The progress dialog is cleared and the user sees the same not-nearby message as when no
     * device was passed in.
     */
    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.showToastShort(this, "门禁不在附近");
    }

    /**
     * Every disconnect clears the progress, whatever the success flag.
     */
    @Override
    public void onDisConnected(boolean success, BleDevice device, int retCode) {
        hideProgress();
    }

    /**
     * Action 8 counts as success when state is 0; actions 2, 3 and 4 count as success when state
     * is 1. Any other action or state does nothing here, so the progress waits for onDisConnected.
     */
    @Override
    public void aclinkControl(BleDevice bleDevice, byte action, int state, String msg) {
        switch (action) {
            case 8:
                if (state == 0) {
                    openDoorSuccess();
                    MediaPlayer mediaPlayerOpen = MediaPlayer.create(this, R.raw.zl_opendoor);
                    mediaPlayerOpen.setLooping(false);
                    mediaPlayerOpen.start();
                }
                break;
            case 2:
            case 3:
            case 4:
                if (state == 1) {
                    openDoorSuccess();
                    MediaPlayer mediaPlayerCustom = MediaPlayer.create(this, R.raw.zl_opendoor);
                    mediaPlayerCustom.setLooping(false);
                    mediaPlayerCustom.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returning true marks the reply as handled; a null request or an unknown id returns false.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request == null) {
            return false;
        }
        switch (request.getId()) {
            case 48:
                // The do/while(false) lets break exit to the shared return false. A null response
                // leaves UiProgress loading, while an empty inner response shows the empty-state
                // image and text.
                do{
                    if (response == null) {
                        break;
                    }
                    // Assumes that request 48 always yields a GetUserKeyInfoRestResponse.
                    GetUserKeyInfoResponse response1 = ((GetUserKeyInfoRestResponse) response).getResponse();
                    if (response1 == null) {
                        mUiProgress.loadingSuccessButEmpty(R.drawable.entrance_guard_key_list_none_img, "暂无数据", null);
                        break;
                    }
                    bindView(response1);

                    // Runs right after bindView posts its view updates, so the content is revealed
                    // and the posted updates apply on the UI thread.
                    mUiProgress.loadingSuccess();
                    return true;
                }while (false);
                break;
            // Reports that the command was sent, not that the door opened; a null response falls
            // through to return false and leaves the progress showing.
            case 49:
                if (response == null) {
                    break;
                }
                ToastManager.showToastShort(this, "开门指令发送成功");
                hideProgress();
                return true;
        }
        return false;
    }

    /**
     * Request 48 switches UiProgress to its error state and request 49 just clears the progress;
     * both return false.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case 48:
                mUiProgress.error(R.drawable.entrance_guard_key_list_none_img, "数据加载失败", null);
                break;
            case 49:
                hideProgress();
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    /**
     * Restarts listening only once bindView has created a detector and QR is supported.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mScreenshotDetector != null && isSupportQR == 1) {
            mScreenshotDetector.startListen();
        }
    }

    /**
     * Stops screenshot listening while the activity is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mScreenshotDetector != null) {
            mScreenshotDetector.stopListen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(btStateBroadcastReceiver);
    }

    /**
     * Picks the encoding from the driver code, and an unknown code uses the raw string. For ZUOLIN
     * and ZUOLIN_V2, door types outside the listed ones draw nothing, so the image keeps its
     * previous content. VANZHIHUI appends the current millis modulo 10000: a clock ending in
     * ...1234567 appends 4567, and one ending in ...0042 appends 42, since the int drops leading
     * zeros.
     */
    private void showQr(ImageView img, byte doorType, String qrDriver, String qrCodeString, long currentTime, long expireTime) {
        DoorAccessDriverType type = DoorAccessDriverType.fromCode(qrDriver);
        if (type == null) {
            displayQrImage(qrCodeString, img);
            return;
        }
        switch (type) {
            case UCLBRT:
                displayQrImageBase64(qrCodeString, img);
                break;
            case ZUOLIN:
                if (doorType == DoorAccessType.ZLACLINK_WIFI.getCode() || doorType == DoorAccessType.ZLACLINK_NOWIFI.getCode() || doorType == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                    qrCodeString = QrCodeUtil.createZlQrCode(qrCodeString);
                    displayQrImage(qrCodeString, img);
                } else if (doorType == DoorAccessType.ZUOLIN_V3.getCode() || doorType == DoorAccessType.ZLACLINK_UNION.getCode()) {
                    displayQrImage(qrCodeString, img);
                }
                break;
            case ZUOLIN_V2:
                if (doorType == DoorAccessType.ZLACLINK_WIFI.getCode() || doorType == DoorAccessType.ZLACLINK_NOWIFI.getCode() || doorType == DoorAccessType.ACLINK_ZL_GROUP.getCode()) {
                    displayQrImage(QrCodeUtil.createZlQrCodeForFlapDoor(qrCodeString, currentTime, expireTime), img);
                } else if (doorType == DoorAccessType.ZUOLIN_V3.getCode() || doorType == DoorAccessType.ZLACLINK_UNION.getCode()) {
                    displayQrImage(QrCodeUtil.createZlQrCodeForFlapDoorNew(qrCodeString, currentTime, expireTime), img);
                }
                break;
            case VANZHIHUI:
                qrCodeString = qrCodeString + (int) (System.currentTimeMillis() % 10000L);
                displayQrImage(qrCodeString, img);
                break;
            default:
                displayQrImage(qrCodeString, img);
                break;
        }
    }

    /**
     * A null string clears the image, a null bitmap leaves the old one, and encoder exceptions are
     * only logged.
     */
    private void displayQrImage(String qrCodeString, ImageView imageView) {
        if (imageView != null) {
            try {
                Bitmap qrBitmap = null;
                if (qrCodeString != null) {
                    qrBitmap = Encoder.createQRCodeBitmap(qrCodeString, 400, 10, false, null, 0, false);
                    if (qrBitmap != null) {
                        imageView.setImageBitmap(qrBitmap);
                    }
                } else {
                    imageView.setImageBitmap(null);
                }
            } catch (Exception e) {
                ELog.i(TAG, "displayQrImage.." + e.toString());
            }
        }
    }

    /**
     * Here the string is the image itself. Invalid Base64 makes Base64.decode throw
     * IllegalArgumentException, which is caught and logged; bytes that are not an image make
     * decodeByteArray return null, so the old image stays.
     */
    public void displayQrImageBase64(String qrCodeString, ImageView imageView) {
        if (imageView != null) {
            try {
                Bitmap qrBitmap = null;
                if (qrCodeString != null) {
                    byte[] decode = Base64.decode(qrCodeString, Base64.NO_WRAP);
                    qrBitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    if (qrBitmap != null) {
                        imageView.setImageBitmap(qrBitmap);
                    }
                } else {
                    imageView.setImageDrawable(null);
                }
            } catch (Exception e) {
                ELog.i(TAG, "displayQrImageBase64.." + e.toString());
            }
        }
    }

    /**
     * Cancel only closes the dialog. Accepting sets the flag in memory and in the cache before
     * launching AuthorizeTempActivity, so later clicks go straight to the launch.
     */
    public void showAlertDialog(Context context){
        new AlertDialog.Builder(context)
                .setTitle("使用提示")
                .setMessage("请谨慎使用门禁临时授权功能，避免向未知用户授权，以防安全隐患")
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton("我知道了", (dialog, which) -> {
                    isTempAuthSwitch = true;
                    CacheAccessControl.cacheTempAuthTipHaveShow(context, true);
                    ExtraCustomFieldModel customFieldModel = new ExtraCustomFieldModel();
                    customFieldModel.setData(mCustomFields);
                    String temCustomData = GsonHelper.toJson(customFieldModel);
                    AuthorizeTempActivity.actionActivity(context, mDoorAuthLiteDTO.getHardwareId(), mDoorAuthLiteDTO.getDoorId(), mDoorAuthLiteDTO.getDoorName()
                            , isAuthByCount == 1, maxAuthCount, maxAuthDay, temCustomData);
                }).create().show();
    }

    /**
     * The dialog shows the hotline argument, but the call button dials the mHotlinePhone field;
     * the click handler passes that same field, so the two match.
     */
    public void showCallAlert(@NonNull Context context, @Nullable CharSequence hotline){
        if(hotline == null){
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(hotline)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", (dialog, which) -> {
                    DeviceUtils.call(AccessControlDetailsActivity.this, mHotlinePhone);
                }).create().show();
    }
}
