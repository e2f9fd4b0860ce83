/*
 * Shows the details of one door-access key and lets the user open the door by Bluetooth, by a
 * remote request or by a QR code, and reach the face, temporary-authorization, authorization-info
 * and hotline screens. actionActivity packs the launch extras. onCreate reads them, builds the
 * views and the cached tip flag, then requests key info by authorization id. onRestComplete routes
 * each response by request id, and bindView stores the capability flags and shows or hides views
 * on the UI thread. Clicks go through one listener keyed on view id, and Bluetooth open results
 * come back through the AclinkControlCallback methods.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.support.utils.ScreenshotDetector;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.view.UiSceneView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The activity acts as its own callback for both REST requests and every AclinkController open
 * call, so responses and door results all arrive on these overridden methods.
 */
public class AclinkDetailsActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback, RestCallback {
    private final String TAG=AclinkDetailsActivity.class.getSimpleName();
    private static final String EXTRA_BACKGROUND="background";
    private static final String EXTRA_BACKGROUND_COLOR="color";
    private static final String EXTRA_DEVICE="device";
    private static final String EXTRA_DTO="dto";
    /**
     * Request ids let onRestComplete and onRestError tell the key-info load apart from the
     * remote-open command, because both share this activity as callback.
     */
    private final int REQUEST_DETAILS=1;
    private final int REQUEST_REMOTE=2;
    private UiSceneView mUiSceneView;
    private TextView mTvName;
    private TextView mTvCompany;
    private TextView mTvTime;
    private TextView mTvCount;
    private TextView mAuthorize;
    private ImageView mQrImg;
    /**
     * Authorization rows from the server. When null or empty, tapping layout_show_auth builds a
     * default four-row list instead.
     */
    private List<KeyAuthInfoDTO> mAuthInfo;
    private Button mBtnBt;
    private LinearLayout mContainer;
    private Button mBtnBt1;
    private int mBackgroundId;
    private Button mBtnRemote;
    private BleDevice mBleDevice;
    /**
     * Bluetooth secret from the key-info response. While it is null, both Bluetooth buttons only
     * show a toast.
     */
    private String mBtKey;
    private DoorAuthLiteDTO mDoorAuthLiteDTO;
    private LinearLayout mLayoutFace;
    private int mBackgroundColor;
    private DoorAccessQRKeyDTO mDoorAccessQRKeyDTO;
    /**
     * Capability flags where only 0x01 means supported. bindView turns null response fields into
     * 0, so a missing field hides the feature.
     */
    private byte isSupportQR;
    private byte isSupportRemote;
    private byte isSupportTempAuth;
    private byte isSupportFaceOpen;
    private FrameLayout mTopLayout;
    private LinearLayout mLayoutAuthorize;
    private LinearLayout mLayoutShowHotline;
    private LinearLayout mLayoutTempAuth;
    private LinearLayout mLayoutScreenshot;
    private Button mKnownBtn;
    /**
     * When 0x01, temporary authorization is limited by count; it is passed to
     * AuthorizeTempActivity as a boolean.
     */
    private byte isAuthByCount;
    /**
     * bindView defaults this to 2 when the response omits it; maxAuthCount defaults to 0.
     */
    private int maxAuthDay;
    private int maxAuthCount;
    private List<AclinkFormTitlesDTO> mCustomFields;
    private TextView mTvHotline;
    private String mHotlinePhone;
    /**
     * Becomes true once the temporary-authorization warning is confirmed. It is persisted through
     * CacheAccessControl, so the dialog only appears until the first confirmation.
     */
    private boolean isTempAuthSwitch;
    private RelativeLayout mLayoutTempTime;
    private View mLineDot;
    private ScreenshotDetector mScreenshotDetector;
    /**
     * The context is cast to Activity after the start call to set the transition, so callers must
     * pass an Activity.
     */
    public static void actionActivity(Context context, DoorAuthLiteDTO dto, int background, int color,BleDevice device){
        Intent intent = new Intent(context, AclinkDetailsActivity.class);
        intent.putExtra(EXTRA_DTO,dto);
        intent.putExtra(EXTRA_BACKGROUND,background);
        intent.putExtra(EXTRA_BACKGROUND_COLOR,color);
        intent.putExtra(EXTRA_DEVICE,device);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(this,"#32353E");
        setContentView(R.layout.activity_aclink_details);
        // The receiver touches mBtnBt, which initView assigns later in this method. Broadcasts
        // registered this way are delivered on the main thread, so none can run before onCreate
        // returns.
        registerReceiver(btStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        parseArguments();
        initView();
        loadCache();
        // Without a DTO, no request is made and the views keep their layout defaults.
        if (mDoorAuthLiteDTO!=null){
            loadData(mDoorAuthLiteDTO.getId());
        }
    }


    private void parseArguments() {
        // A missing extra falls back to this gradient. An explicit 0 skips setting any background,
        // as checked in initView.
        mBackgroundId = getIntent().getIntExtra(EXTRA_BACKGROUND, R.drawable.shape_bg_top_rectangle_gradient_blackish_green);
        mBleDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
        // 0 means no tint; bindView applies the color to the authorize label only when it is
        // non-zero.
        mBackgroundColor = getIntent().getIntExtra(EXTRA_BACKGROUND_COLOR, 0);
        mDoorAuthLiteDTO= (DoorAuthLiteDTO) getIntent().getSerializableExtra(EXTRA_DTO);
    }

    private void initView(){
        mTvName = findViewById(R.id.tv_name);
        mTvCompany = findViewById(R.id.tv_company);
        mTvTime = findViewById(R.id.tv_time);
        mTvCount = findViewById(R.id.tv_count);
        mAuthorize = findViewById(R.id.tv_authorize);
        mQrImg = findViewById(R.id.img_qr);
        mBtnBt = findViewById(R.id.btn_bt);
        mContainer = findViewById(R.id.container);
        mBtnBt1 = findViewById(R.id.btn_bt1);
        mBtnRemote=findViewById(R.id.btn_remote);
        mLayoutFace = findViewById(R.id.layout_face);
        mLayoutAuthorize = findViewById(R.id.layout_show_auth);
        mLayoutTempAuth = findViewById(R.id.layout_temp_auth);
        mLayoutShowHotline = findViewById(R.id.layout_show_hotline);
        mTvHotline = findViewById(R.id.tv_hotline);
        mLayoutTempTime = findViewById(R.id.layout_temp_time);
        mLineDot = findViewById(R.id.line_temp);
        mLayoutScreenshot = findViewById(R.id.layout_screenshot_tip);
        mKnownBtn = findViewById(R.id.btn_know);
        if(mBackgroundId!=0){
            mContainer.setBackgroundResource(mBackgroundId);
        }
        mTopLayout=findViewById(R.id.activity_access_control_details);
        // The scene view is added last to the top frame layout, so it is drawn over the earlier
        // children. Its state is switched only by the REST callbacks.
        mUiSceneView=new UiSceneView(this,null);
        mUiSceneView.setEmptyMsg("暂无数据");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.entrance_guard_key_list_none_img);
        mUiSceneView.setEmptyImage(R.drawable.entrance_guard_key_list_none_img);
        mUiSceneView.setRetryOnFailEnable(false);
        mUiSceneView.getView().setBackgroundColor(Color.parseColor("#32353E"));
        mTopLayout.addView(mUiSceneView.getView());
        // Every clickable view shares one MildClickListener that dispatches on the view id.
        mBtnBt.setOnClickListener(mOnClickListener);
        mBtnBt1.setOnClickListener(mOnClickListener);
        mLayoutAuthorize.setOnClickListener(mOnClickListener);
        mLayoutFace.setOnClickListener(mOnClickListener);
        mLayoutTempAuth.setOnClickListener(mOnClickListener);
        mBtnRemote.setOnClickListener(mOnClickListener);
        mLayoutShowHotline.setOnClickListener(mOnClickListener);
        mKnownBtn.setOnClickListener(mOnClickListener);
    }

    private void loadCache(){
        isTempAuthSwitch=CacheAccessControl.loadTempAuthTipHaveShow(this);
    }

    /**
     * Called from bindView only when QR is supported. Each detected screenshot reveals the tip
     * layout, which btn_know hides again; onStart and onPause later restart and stop this same
     * detector.
     */
    private void initScreenshotDetector() {
        mScreenshotDetector = ScreenshotDetector.newInstance(this);
        mScreenshotDetector.setListener(event -> {
            mLayoutScreenshot.setVisibility(View.VISIBLE);
        });
        mScreenshotDetector.startListen();
    }

    /**
     * Field copies run on the calling thread, and all view changes are posted through
     * runOnUiThread. Null numeric fields become 0, except maxAuthDay, which becomes 2.
     */
    private void bindView(GetUserKeyInfoResponse response) {
        if (response ==null){
            return;
        }
        mDoorAccessQRKeyDTO =response.getQrInfo();
        isSupportQR =response.getIsSupportQR()==null? (byte) 0 :response.getIsSupportQR();
        isSupportRemote =response.getIsSupportRemote()==null? (byte) 0 :response.getIsSupportRemote();
        isSupportTempAuth =response.getIsSupportTempAuth()==null? (byte) 0 :response.getIsSupportTempAuth();
        isSupportFaceOpen =response.getIsSupportFaceOpen()==null? (byte) 0 :response.getIsSupportFaceOpen();
        // Kept as a final local because the UI lambda below captures it and it is not stored on
        // the activity.
        final int openRemainCount =response.getOpenRemainCount() ==null ? 0 :response.getOpenRemainCount();
        isAuthByCount =response.getIsAuthByCount()==null? (byte) 0 :response.getIsAuthByCount();
        maxAuthDay =response.getMaxAuthDay()==null? 2 :response.getMaxAuthDay();
        maxAuthCount =response.getMaxAuthCount()==null? 0 :response.getMaxAuthCount() ;
        mAuthInfo = response.getAuthInfo();
        mBtKey =response.getBlueToothSecret();
        mCustomFields = response.getCustomFields();
        List<AclinkKeyExtraActionsDTO> extraActions = response.getExtraActions();
        runOnUiThread(() -> {
            if (mDoorAuthLiteDTO!=null){
                mTvCompany.setText(mDoorAuthLiteDTO.getOwnerName());
                // authType 0 hides the authorize label, the temporary time row and the dot line. 1
                // shows them, plus a count when counting applies. Null or any other value leaves
                // their visibility untouched.
                if (mDoorAuthLiteDTO.getAuthType() != null && (byte)0==mDoorAuthLiteDTO.getAuthType()){
                    mAuthorize.setVisibility(View.GONE);
                    mLayoutTempTime.setVisibility(View.GONE);
                    mLineDot.setVisibility(View.GONE);
                }else if (mDoorAuthLiteDTO.getAuthType() != null && (byte)1==mDoorAuthLiteDTO.getAuthType()){
                    mAuthorize.setVisibility(View.VISIBLE);
                    if (0!=mBackgroundColor){
                        mAuthorize.setTextColor(mBackgroundColor);
                    }
                    mLayoutTempTime.setVisibility(View.VISIBLE);
                    mLineDot.setVisibility(View.VISIBLE);
                    if ((byte) 1== isAuthByCount){
                        mTvCount.setVisibility(View.VISIBLE);
                        // For example, openRemainCount 3 renders as "剩余3次".
                        mTvCount.setText("剩余"+openRemainCount+"次");
                    }else {
                        mTvCount.setVisibility(View.GONE);
                    }
                }
            }
            // With QR support the image is shown and btn_bt1 replaces btn_bt. Both buttons run the
            // same Bluetooth open path in the click listener.
            if ((byte)0x01== isSupportQR){
                mQrImg.setVisibility(View.VISIBLE);
                mBtnBt.setVisibility(View.GONE);
                mBtnBt1.setVisibility(View.VISIBLE);
                initScreenshotDetector();
            }else {
                mQrImg.setVisibility(View.GONE);
                mBtnBt.setVisibility(View.VISIBLE);
                mBtnBt1.setVisibility(View.GONE);
            }
            if ((byte)0x01== isSupportRemote){
                mBtnRemote.setVisibility(View.VISIBLE);
            }else {
                mBtnRemote.setVisibility(View.GONE);
            }

            if ((byte)0x01== isSupportFaceOpen){
                mLayoutFace.setVisibility(View.VISIBLE);
            }else {
                mLayoutFace.setVisibility(View.GONE);
            }

            if ((byte)0x01== isSupportTempAuth){
                mLayoutTempAuth.setVisibility(View.VISIBLE);
            }else {
                mLayoutTempAuth.setVisibility(View.GONE);
            }

            if (mDoorAccessQRKeyDTO !=null){
                // A null display name is shown as a single space rather than the string "null".
                mTvName.setText(mDoorAccessQRKeyDTO.getDoorDisplayName()==null?" " : mDoorAccessQRKeyDTO.getDoorDisplayName());
                String createTime= DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getCreateTimeMs());
                String expTime=DateUtils.getTimeWithOutYearAndMillis(mDoorAccessQRKeyDTO.getExpireTimeMs());
                mTvTime.setText(createTime + " 至 " + expTime+"有效");
                // The QR is drawn only when a key string is present; otherwise mQrImg keeps
                // whatever it showed before.
                if(!TextUtils.isEmpty(mDoorAccessQRKeyDTO.getQrCodeKey())){
                    // A null door type becomes 0, which matches none of the types showQr handles,
                    // so nothing is drawn. A null driver also draws nothing.
                    showQr(this,mQrImg, mDoorAccessQRKeyDTO.getDoorType()==null?(byte)0x00: mDoorAccessQRKeyDTO.getDoorType(),mDoorAccessQRKeyDTO.getQrDriver(),mDoorAccessQRKeyDTO.getQrCodeKey(), mDoorAccessQRKeyDTO.getCurrentTime(), mDoorAccessQRKeyDTO.getQrImageTimeout());
                }
            }
            // Only HOTLINE-type actions are used. With several hotline entries, the last one wins.
            // With none, the hotline layout keeps its layout-defined visibility.
            if (extraActions!=null&&extraActions.size()>0){
                for (int i = 0; i <extraActions.size() ; i++) {
                    AclinkKeyExtraActionsDTO dto=extraActions.get(i);
                    if (dto!=null){
                        if (dto.getExtraActionType()==AclinkExtraActionsItemType.HOTLINE.getCode()){
                            mHotlinePhone = dto.getExtraActionContent();
                            mTvHotline.setText(mHotlinePhone);
                            if (mHotlinePhone!=null){
                                mLayoutShowHotline.setVisibility(View.VISIBLE);
                            }else {
                                mLayoutShowHotline.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        });

    }


    /**
     * The result comes back in onRestComplete or onRestError under REQUEST_DETAILS, which drive
     * the scene view and bindView.
     */
    private void loadData(long id){
        GetUserKeyInfoCommand cmd=new GetUserKeyInfoCommand();
        cmd.setAuthId(id);
        GetUserKeyInfoRequest request=new GetUserKeyInfoRequest(this, cmd);
        request.setId(REQUEST_DETAILS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    /**
     * An id of 0 is ignored before any progress is shown. Otherwise the progress shown here is
     * hidden in the REQUEST_REMOTE branch of onRestComplete or onRestError.
     */
    public void remoteOpenDoor(long authId) {
        if (0 == authId) {
            return;
        }
        showProgress("开始远程开门");
        AclinkRemoteOpenCommand command = new AclinkRemoteOpenCommand();
        command.setAuthId(authId);
        AclinkRemoteOpenRequest request = new AclinkRemoteOpenRequest(this, command);
        request.setId(REQUEST_REMOTE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }
    /**
     * On API 21 and up, colors the status bar, action bar and navigation bar alike. Any exception,
     * such as a null action bar, is caught and printed, so the screen still opens.
     */
    public void setWindowStatusBarColor(Activity activity, String colorString) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(colorString));
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorString)));
                window.setNavigationBarColor(Color.parseColor(colorString));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * When goon is false, only the progress is hidden. A null message toasts "未知错误".
     */
    private void showOpendoorResult(String msg, boolean goon) {
        if (goon)
            ToastManager.showToastShort(this,msg == null ? "未知错误": msg);
        hideProgress();
    }


    /**
     * Shows the success toast, hides progress and plays the door sound once.
     */
    private void openDoorSuccess(){
        showOpendoorResult("开门成功",true);
        MediaPlayer mp = MediaPlayer.create(this, R.raw.zl_opendoor);
        mp.setLooping(false);
        mp.start();
    }
    private MildClickListener mOnClickListener = new MildClickListener(){

        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            // Opening needs the BleDevice from the launch extras and the key from the response.
            // openDoorV2 is used when the QR driver matches ZUOLIN_V2 ignoring case; a missing QR
            // DTO or driver falls back to openDoor. Results arrive in aclinkControl,
            // onDisConnected or onConnectFail.
            if (id == R.id.btn_bt1 || id == R.id.btn_bt) {
                if(mBleDevice == null){
                    ToastManager.showToastShort(AclinkDetailsActivity.this,"门禁不在附近");
                    return;
                }
                if(mBtKey == null){
                    ToastManager.showToastShort(AclinkDetailsActivity.this,"开门钥匙为空");
                    return;
                }
                showProgress("正在开门");
                String qrDriver = mDoorAccessQRKeyDTO != null ? mDoorAccessQRKeyDTO.getQrDriver() : null;
                if(mDoorAccessQRKeyDTO != null&&qrDriver!=null&&qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())){
                    AclinkController.instance().openDoorV2(AclinkDetailsActivity.this,mBleDevice,mBtKey,AclinkDetailsActivity.this);
                }else{
                    AclinkController.instance().openDoor(AclinkDetailsActivity.this,mBleDevice,mBtKey,AclinkDetailsActivity.this);
                }
            } else if (id == R.id.layout_face) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "人脸照片");
                FragmentLaunch.launch(AclinkDetailsActivity.this, FaceAccessFragment1.class.getName(), bundle);
            } else if (id == R.id.layout_show_auth) {
                // Server rows are passed through as-is. Otherwise four rows are built from the
                // flags, so this screen always has something to show.
                if (mAuthInfo!=null&&mAuthInfo.size()>0){
                    ExtraKeyAuthInfoModel authInfoModel=new ExtraKeyAuthInfoModel();
                    authInfoModel.setObject(mAuthInfo);
                    String json= GsonHelper.toJson(authInfoModel);
                    AuthorizeInfoActivity.actionActivity(AclinkDetailsActivity.this,json);
                }else {
                    // Bluetooth and "其它" are always listed. For example, QR 1 and face 0 give
                    // "蓝牙/二维码/其它".
                    String openMode="蓝牙/";
                    if ((byte)0x01== isSupportQR){
                        openMode+="二维码/";
                    }
                    if ((byte)0x01== isSupportFaceOpen){
                        openMode+="人脸识别/";
                    }
                    openMode+="其它";
                    List<KeyAuthInfoDTO> dtos=new ArrayList<>();
                    dtos.add(new KeyAuthInfoDTO("被授权门禁",mDoorAccessQRKeyDTO==null?" ":mDoorAccessQRKeyDTO.getDoorDisplayName() == null ? " ":mDoorAccessQRKeyDTO.getDoorDisplayName()));
                    dtos.add(new KeyAuthInfoDTO("允许开门方式",openMode));
                    dtos.add(new KeyAuthInfoDTO("临时授权",(byte)0x01== isSupportTempAuth?"允许":"不允许"));
                    dtos.add(new KeyAuthInfoDTO("远程开门",(byte)0x01== isSupportRemote?"允许":"不允许"));
                    ExtraKeyAuthInfoModel authInfoModel=new ExtraKeyAuthInfoModel();
                    authInfoModel.setObject(dtos);
                    String json= GsonHelper.toJson(authInfoModel);
                    AuthorizeInfoActivity.actionActivity(AclinkDetailsActivity.this,json);
                }
            } else if (id == R.id.layout_temp_auth) {
                // The warning dialog launches the temporary screen itself on confirmation, so here
                // it is launched directly only after that.
                if (!isTempAuthSwitch){
                    showAlertDialog(AclinkDetailsActivity.this);
                }else {
                    ExtraCustomFieldModel fieldModel=new ExtraCustomFieldModel();
                    fieldModel.setData(mCustomFields);
                    // The custom form fields travel to AuthorizeTempActivity as one JSON string
                    // wrapped in ExtraCustomFieldModel.
                    String jsonCustomField=GsonHelper.toJson(fieldModel);
                    AuthorizeTempActivity.actionActivity(AclinkDetailsActivity.this,mDoorAuthLiteDTO.getHardwareId(), mDoorAuthLiteDTO.getDoorId(), mDoorAuthLiteDTO.getDoorName(), isAuthByCount==(byte)0x01, maxAuthCount, maxAuthDay,jsonCustomField);
                }
            } else if (id == R.id.btn_remote) {
                // Uses the authorization id from the launch DTO; remoteOpenDoor further ignores an
                // id of 0.
                if (mDoorAuthLiteDTO!=null){
                    remoteOpenDoor(mDoorAuthLiteDTO.getId());
                }
            } else if (id == R.id.layout_show_hotline) {
                showCallAlert(AclinkDetailsActivity.this,mHotlinePhone);
            } else if (id == R.id.btn_know) {
                mLayoutScreenshot.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void aclinkControl(BleDevice device, byte type, int result, String msg) {
        // Type 8 reports success with result 0; types 2-4 report success with result 1
        switch (type){
            case 8:
                if (result==0){
                   openDoorSuccess();
                   MediaPlayer mp = MediaPlayer.create(this, R.raw.zl_opendoor);
                    mp.setLooping(false);
                    mp.start();
                }
                break;
            // Types 2, 3 and 4 share one success rule. Any other type, or a non-success result,
            // falls through without action here.
            case 2:
            case 3:
            case 4:
                if (result==1){
                    openDoorSuccess();
                    MediaPlayer mp = MediaPlayer.create(this, R.raw.zl_opendoor);
                    mp.setLooping(false);
                    mp.start();
                }
                break;
        }

    }

    @Override
    public void onConnectSuccess(BleDevice device, int status){

    }

    /**
     * Hides the open-door progress and tells the user the link dropped.
     */
    @Override
    public void onDisConnected(boolean isWriteTanAck, BleDevice device, int status){
        hideProgress();
        ToastManager.showToastShort(this,"连接已断开!");
    }

    @Override
    public void onConnectFail(){
        hideProgress();
        ToastManager.showToastShort(this,"门禁不在附近");
    }
    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches neither case and changes nothing.
            final int action = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (action) {
                case BluetoothAdapter.STATE_OFF:
                    // Only mBtnBt is disabled and re-skinned here; btn_bt1 keeps its state.
                    mBtnBt.setClickable(false);
                    mBtnBt.setBackgroundResource(R.drawable.entrance_guard_key_detail_bluetooth_off_icon);
                    break;

                case BluetoothAdapter.STATE_ON:
                    mBtnBt.setClickable(true);
                    mBtnBt.setBackgroundResource(R.drawable.selector_ac_bt_switch);
                    break;
            }
        }
    };
    /**
     * Returns true only when a response was handled. A null request or an unknown id returns
     * false.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request==null){
            return false;
        }
        switch (request.getId()){
            case REQUEST_DETAILS:
                if (response==null){
                    return false;
                }
              // Responses under REQUEST_DETAILS are cast to GetUserKeyInfoRestResponse, which only
              // the key-info request sends.
              GetUserKeyInfoResponse keyInfoResponse=((GetUserKeyInfoRestResponse)response).getResponse();
                if (keyInfoResponse==null){
                    // A response without a payload shows the empty scene, and no views are bound.
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    return false;
                }
                // bindView posts its view updates, then the scene view is switched to success.
                bindView(keyInfoResponse);
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                return true;
            case REQUEST_REMOTE:
                if (request!=null&&response!=null){
                    ToastManager.showToastShort(this,"开门指令发送成功");
                    hideProgress();
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Failed key loads show the failed scene, which has no retry. A failed remote open only
        // hides the progress.
        switch (request.getId()){
            case REQUEST_DETAILS:
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                break;
            case REQUEST_REMOTE:
                hideProgress();
                break;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The detector exists only after a QR-enabled bind, so this restarts listening when
        // returning to the screen. It pairs with the stop in onPause.
        if (mScreenshotDetector!=null&&isSupportQR==(byte)0x01){
            mScreenshotDetector.startListen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mScreenshotDetector!=null){
            mScreenshotDetector.stopListen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(btStateBroadcastReceiver);
    }
    /**
     * The encoding depends on the driver and the door type. ZUOLIN encodes WIFI, NOWIFI and group
     * doors through createZlQrCode, and shows the raw key for V3 and UNION. ZUOLIN_V2 adds server
     * time and timeout through the flap-door builders. Any other combination leaves the image
     * unchanged.
     */
    private void showQr(Context context, ImageView qrImg, byte doorType, String qrDriver, String qrCodeKey, long serverTime, long timeout){
        if (qrDriver == null){
            return;
        }
        if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN.getCode())){
            if(doorType == DoorAccessType.ZLACLINK_WIFI.getCode() || doorType == DoorAccessType.ZLACLINK_NOWIFI.getCode() || doorType == DoorAccessType.ACLINK_ZL_GROUP.getCode()){
                String result= QrCodeUtil.createZlQrCode(qrCodeKey);
                displayQrImage(result, qrImg);
                return;
            }else if(doorType == DoorAccessType.ZUOLIN_V3.getCode() || doorType == DoorAccessType.ZLACLINK_UNION.getCode()){
                String displayKey=qrCodeKey;
                displayQrImage(displayKey,qrImg);
            }
            return;
        }
        if (qrDriver.equalsIgnoreCase(DoorAccessDriverType.ZUOLIN_V2.getCode())){
            if(doorType == DoorAccessType.ZLACLINK_WIFI.getCode() || doorType == DoorAccessType.ZLACLINK_NOWIFI.getCode() || doorType == DoorAccessType.ACLINK_ZL_GROUP.getCode()){
                String result= QrCodeUtil.createZlQrCodeForFlapDoor(qrCodeKey, serverTime, timeout);
                displayQrImage(result, qrImg);
                return;
            }else if(doorType == DoorAccessType.ZUOLIN_V3.getCode() || doorType == DoorAccessType.ZLACLINK_UNION.getCode()){
                String result= QrCodeUtil.createZlQrCodeForFlapDoorNew(qrCodeKey, serverTime, timeout);
                displayQrImage(result,qrImg);
            }
        }
    }
    /**
     * Null data clears the image. A null bitmap from the encoder leaves the previous image in
     * place, and encoder exceptions are only logged.
     */
    private void displayQrImage(String data, ImageView displayImg) {
        try {
            if(displayImg != null) {
                if(data != null) {
                    Bitmap zlQRCode = Encoder.createQRCodeBitmap(data, 400, 10, false, null, 0, false);
                    if (zlQRCode != null) {
                        displayImg.setImageBitmap(zlQRCode);
                    }
                } else {
                    displayImg.setImageBitmap(null);
                }
            }
        } catch (Exception ex) {
            ELog.i(TAG, "displayQrImage.." + ex.toString());
        }
    }
    /**
     * Decodes NO_WRAP Base64 into a bitmap. Null data clears the drawable, and malformed input
     * throws inside the try, so it is only logged.
     */
    public void displayQrImageBase64(String data, ImageView displayImg) {
        try {
            if(displayImg != null) {
                if(data != null) {
                    byte[] decode = Base64.decode(data, Base64.NO_WRAP);
                    Bitmap zlQRCode = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    if (zlQRCode != null) {
                        displayImg.setImageBitmap(zlQRCode);
                    }
                } else {
                    displayImg.setImageDrawable(null);
                }
            }
        } catch (Exception ex) {
            ELog.i(TAG, "displayQrImageBase64.." + ex.toString());
        }
    }
    /**
     * Cancel does nothing, so the next tap shows the dialog again. Confirming sets the flag,
     * persists it, then opens the temporary-authorization screen with the same arguments as the
     * direct path.
     */
    public void showAlertDialog(Context context){
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle("使用提示")
                .setMessage("请谨慎使用门禁临时授权功能，避免向未知用户授权，以防安全隐患")
                .setNegativeButton(R.string.button_cancel, (dialog, which) -> {
                })
                .setPositiveButton("我知道了", (dialog, which) -> {
                    isTempAuthSwitch=true;
                    CacheAccessControl.cacheTempAuthTipHaveShow(context,true);
                    ExtraCustomFieldModel fieldModel=new ExtraCustomFieldModel();
                    fieldModel.setData(mCustomFields);
                    String jsonCustomField=GsonHelper.toJson(fieldModel);
                    AuthorizeTempActivity.actionActivity(context,mDoorAuthLiteDTO.getHardwareId(), mDoorAuthLiteDTO.getDoorId(), mDoorAuthLiteDTO.getDoorName(), isAuthByCount==(byte)0x01, maxAuthCount, maxAuthDay,jsonCustomField);
                });
        builder.create().show();
    }

    /**
     * A null phone shows no dialog. The call button dials the field mHotlinePhone, which is the
     * same value the hotline click passes in.
     */
    public void showCallAlert(Context context,String phone){
        if (phone==null){
            return;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(phone)
                .setNegativeButton("取消",(DialogInterface arg0, int arg1) -> {
                })
                .setPositiveButton("呼叫",(DialogInterface arg0, int arg1) -> {
                    DeviceUtils.call(AclinkDetailsActivity.this,mHotlinePhone);
                });
        builder.create().show();
    }
}
