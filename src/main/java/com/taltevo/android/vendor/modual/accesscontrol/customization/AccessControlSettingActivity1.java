/*
 * Settings screen for door access that manages shake-to-open, links to key, record and statistics
 * screens, and shows the user's face-photo status. A JSON list of the user's keys arrives in the
 * launch intent and fills mDataList, which supplies both the door name for the stored shake
 * hardware id and the choices offered when picking a shake device. Each change to the shake switch
 * or to the chosen device is saved through SharedPreferenceManager, sent to the server by
 * uploadShakeStatus and passed to ShakeController. initView also starts a privilege check that
 * decides whether the statistics entry is visible, and a face-photo query whose answer returns
 * through mHandler to onRequestComplete.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Stash;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.fragment.rest.UpdateShakeOpenDoorRequest;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.vendor.modual.accesscontrol.customization.controller.ShakeController;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.rest.CheckAclinkPrivilegeRequest;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.AclinkStatisticsActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.ShakeDeviceChooseActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.TopKeyActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ShakeConfig;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.CheckAclinkPrivilegeCommand;
import com.taltevo.rest.aclink.CommunityDoorAccessPrivilegeType;
import com.taltevo.rest.aclink.DoorAccessOwnerType;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.aclink.FaceRecognitionPhotoDTO;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserResponse;
import com.taltevo.rest.aclink.ListFacialRecognitionPhotoByUserRestResponse;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Screen state is built in onCreate: parseArguments must run before initView, because initView
 * reads mDataList to resolve the stored door name.
 */
public class AccessControlSettingActivity1 extends BaseFragmentActivity{
    private LinearLayout mlayoutSettingShake;
    private LinearLayout mLayoutShakeSwitch;
    private LinearLayout mLayoutMyKey;
    private LinearLayout mLayoutSettingFace;
    private SwitchCompat mShake;
    private TextView mTvDevice;
    private TextView mTvSettingShakeTips;
    private TextView mTvOpenDoorRecords;
    private TextView mTvTempAuthRecords;
    private TextView mTvStatistics;
    private TextView mTxtFaceStatus;
    private ContentLoadingProgressBar mProgressBar;

    /**
     * Door name shown for the chosen shake device; it falls back to the hardware id when the
     * matching key has no name.
     */
    private String mDoorName;

    /**
     * Request code for ShakeDeviceChooseActivity; its result is handled in onActivityResult.
     */
    final static int SHAKE_SETTING = 1;
    final static int FACE_DETECTED = 2;
    /**
     * Hardware id of the door chosen for shaking, loaded from the saved ShakeConfig or from the
     * device picker's "door_mac" extra.
     */
    private String mMacAddress;
    /**
     * Latest shake upload, kept so that a newer toggle can cancel it while isRequesting is still
     * true.
     */
    private UpdateShakeOpenDoorRequest request;
    private boolean isRequesting = false;
    /**
     * Keys parsed from the intent; it stays empty when no data was passed, so the loops over it
     * run zero times.
     */
    private ArrayList<AesUserKeyDTO> mDataList = new ArrayList<>();

    /**
     * Sync status code of the first face photo, with null read as NOT_UPLOADED.
     */
    private byte mFaceStatus;
    private String mCurrentStatus;



    /**
     * 获取人脸识别
     */
    private static final int GET_FACE_LIST = 1000;

    /**
     * The data extra is expected to hold a JSON array of AesUserKeyDTO, which parseArguments reads
     * back.
     */
    public static void actionActivity(Context context, String data) {
        Intent intent = new Intent(context, AccessControlSettingActivity1.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_control_activity_access_control_setting);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true,0.2F).init();
        parseArguments();
        initView();
    }

    /**
     * Gson returns an ArrayList for a List type token, which is why the cast to ArrayList holds;
     * an empty or missing extra leaves the default empty list.
     */
    private void parseArguments() {
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            mDataList = (ArrayList<AesUserKeyDTO>) GsonHelper.fromJson(data, new TypeToken<List<AesUserKeyDTO>>(){}.getType());
        }
    }

    private void initView(){
        mlayoutSettingShake = findViewById(R.id.layout_setting_shake);
        mShake = findViewById(R.id.switch_accesscontrol_shake);
        mTvDevice = findViewById(R.id.tv_device);
        mTvSettingShakeTips = findViewById(R.id.tv_setting_shake_tips);
        mLayoutShakeSwitch = findViewById(R.id.layout_shake_switch);

        //我的钥匙
        mLayoutMyKey = findViewById(R.id.layout_my_key);
        //开门记录
        mTvOpenDoorRecords = findViewById(R.id.tv_open_door_records);
        //临时授权记录
        mTvTempAuthRecords = findViewById(R.id.tv_temp_auth_records);
        //门禁统计
        mTvStatistics = findViewById(R.id.tv_statistics);
        //人脸识别设置
        mLayoutSettingFace = findViewById(R.id.layout_setting_face);
        mTxtFaceStatus = findViewById(R.id.tv_face_status);

        mProgressBar = findViewById(R.id.progressBar);
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.sdk_color_114), PorterDuff.Mode.MULTIPLY);
        mProgressBar.show();


        mlayoutSettingShake.setOnClickListener(mildClickListener);
        mLayoutShakeSwitch.setOnClickListener(mildClickListener);
        mLayoutSettingFace.setOnClickListener(mildClickListener);
        mTvOpenDoorRecords.setOnClickListener(mildClickListener);
        mTvTempAuthRecords.setOnClickListener(mildClickListener);
        mTvStatistics.setOnClickListener(mildClickListener);
        mLayoutMyKey.setOnClickListener(mildClickListener);

        // The listener is registered before the saved state is applied below, so every change,
        // including the initial setChecked, saves the config, uploads the flag as 1 or 0 and
        // updates ShakeController.
        mShake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ShakeConfig config = SharedPreferenceManager.saveShakeConfig(AccessControlSettingActivity1.this, isChecked, mMacAddress);
            byte isOpen = isChecked ? (byte) 1 : (byte) 0;
            //上传开关到后台
            uploadShakeStatus(isOpen, mMacAddress);
            ShakeController.getInstance().setShakeConfig(AccessControlSettingActivity1.this, config);

            // When the switch is on, the chosen door and the device row are shown; when it is off,
            // the row and the tips are hidden and the label is reset.
            if (isChecked){
                //用户决定开启摇一摇
                mTvDevice.setText(mDoorName);
                mlayoutSettingShake.setVisibility(View.VISIBLE);
                mTvSettingShakeTips.setVisibility(View.VISIBLE);
            } else{
                //用户决定关闭摇一摇
                mTvDevice.setText("未设置");
                mlayoutSettingShake.setVisibility(View.GONE);
                mTvSettingShakeTips.setVisibility(View.GONE);
            }
        });

        // Restores the saved shake state; with no saved config the switch stays off and no
        // hardware id is known.
        ShakeConfig userConfig = SharedPreferenceManager.getShakeConfig(AccessControlSettingActivity1.this);
        if (userConfig != null) {
            boolean isShake = userConfig.isShake();
            mMacAddress = userConfig.getMacAddress();
            // Turning the switch on here fires the listener above with the stored hardware id,
            // while mDoorName is still unset; the loop that follows then fills in the label.
            mShake.setChecked(isShake);
            // Finds the key whose hardware id matches the stored one without regard to case. For
            // example, a stored "AA:BB" matches a key with "aa:bb", and if that key has no door
            // name the label shows "AA:BB".
            if (!TextUtils.isEmpty(mMacAddress) && CollectionUtils.isNotEmpty(mDataList)){
                for (AesUserKeyDTO dto : mDataList) {
                    String hardwareId = dto.getHardwareId();
                    if (!TextUtils.isEmpty(hardwareId) && hardwareId.equalsIgnoreCase(mMacAddress)) {
                        mDoorName = TextUtils.isEmpty(dto.getDoorName()) ? mMacAddress: dto.getDoorName();
                        mTvDevice.setText(mDoorName);
                        break;
                    }
                }
            }
        }
        // 检查门禁统计权限
        AccessCapability capapility = CacheAccessControl.loadAccessCapapility(this);
        // The statistics privilege is checked only when a cached AccessCapability exists; the
        // command uses the current community as both owner and community, and the current org id.
        if (capapility != null) {
            CheckAclinkPrivilegeCommand cmd = new CheckAclinkPrivilegeCommand();
            cmd.setAppId((long) capapility.getAppId());
            cmd.setOrganizationId(WorkbenchHelper.getOrgId());
            cmd.setOwnerId(CommunityHelper.getCommunityId());
            cmd.setCommunityId(CommunityHelper.getCommunityId());
            cmd.setOwnerType(DoorAccessOwnerType.COMMUNITY.getCode());
            cmd.setPrivilegeType(CommunityDoorAccessPrivilegeType.MOBILE.getCode());

            CheckAclinkPrivilegeRequest request = new CheckAclinkPrivilegeRequest(this, cmd);
            request.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                    // Any successful reply shows the statistics entry; the response body is not
                    // inspected.
                    mTvStatistics.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onRestError(RestRequestBase request, int errorCode, String vendorInfo) {
                    // On error the statistics entry stays hidden.
                    mTvStatistics.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

                }
            });

            executeRequest(request.call());
        }

        // Starts the face-photo query; the progress bar shown above stays up until
        // onRequestComplete handles this reply.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    /**
     * 上传摇一摇开关到后台
     */
    private void uploadShakeStatus(final byte shakeOpen, final String hardwareId) {
        // Nothing is uploaded when no device has been chosen, so toggling the switch then changes
        // only the local config.
        if (Utils.isNullString(hardwareId)) {
            return;
        }

        //如果之前有正在进行的请求，则将其取消
        if (isRequesting) {
            if (request != null) {
                request.cancel();
            }
        }
        isRequesting = true;
        UpdateShakeOpenDoorCommand command = new UpdateShakeOpenDoorCommand();
        command.setShakeOpenDoor(shakeOpen);
        command.setHardwareId(hardwareId);
        request = new UpdateShakeOpenDoorRequest(AccessControlSettingActivity1.this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // isRequesting is cleared on both success and error, so the next toggle starts a
                // new request without cancelling anything.
                isRequesting = false;
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String vendorInfo) {
                isRequesting = false;
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

            }
        });
        executeRequest(request.call());
    }

    MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            // Converts each key to a DoorAuthLiteDTO, copying only the door id, name and hardware
            // id, for the device picker; the choice comes back under SHAKE_SETTING.
            if (id == R.id.layout_setting_shake) {
                ArrayList<DoorAuthLiteDTO> dataList = new ArrayList<>();
                for (AesUserKeyDTO dto: mDataList){
                    DoorAuthLiteDTO data = new DoorAuthLiteDTO();
                    data.setDoorId(dto.getDoorId());
                    data.setDoorName(dto.getDoorName());
                    data.setHardwareId(dto.getHardwareId());
                    dataList.add(data);
                }
                ShakeDeviceChooseActivity.actionActivityForResult(AccessControlSettingActivity1.this, dataList, SHAKE_SETTING);
            } else if (id == R.id.layout_shake_switch) {
                // Tapping the row flips the switch, which runs the same listener as tapping the
                // switch itself.
                mShake.setChecked(!mShake.isChecked());
            } else if (id == R.id.layout_setting_face) {
                AccessControlFaceStatusActivity.actionActivity(AccessControlSettingActivity1.this, "");
            } else if (id == R.id.layout_my_key) {
                TopKeyActivity.actionActivity(AccessControlSettingActivity1.this);
            } else if (id == R.id.tv_open_door_records) {
                OpenDoorRecordActivity.actionActivity(AccessControlSettingActivity1.this);
            } else if (id == R.id.tv_temp_auth_records) {
                TempAuthRecordActivity.actionActivity(AccessControlSettingActivity1.this);
            } else if (id == R.id.tv_statistics) {
                AclinkStatisticsActivity.actionActivity(AccessControlSettingActivity1.this);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the previous device and name stay in effect.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SHAKE_SETTING:
                mDoorName = data.getStringExtra("door_name");
                // While shaking is on, the new hardware id is persisted, uploaded and handed to
                // the controller right away.
                mMacAddress = data.getStringExtra("door_mac");
                // When the switch is off, the new hardware id is only kept in memory; it is saved
                // and uploaded when the switch is next turned on, through the listener.
                if (mShake.isChecked()) {
                    ShakeConfig config = SharedPreferenceManager.saveShakeConfig(AccessControlSettingActivity1.this, true, mMacAddress);
                    uploadShakeStatus((byte) 1, mMacAddress);
                    ShakeController.getInstance().setShakeConfig(AccessControlSettingActivity1.this, config);
                }
                // An empty returned name leaves the previous label in place.
                if (!Utils.isNullString(mDoorName))
                    mTvDevice.setText(mDoorName);
                break;
            // Reloads the face-photo list so that the status label reflects the latest upload.
            case FACE_DETECTED:
                mHandler.listFacialRecognitionPhotoByUser();

        }

    }

    /**
     * Handles replies routed through mHandler; only GET_FACE_LIST is acted on, and the progress
     * bar is hidden only when the response body is non-null.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case GET_FACE_LIST:
                ListFacialRecognitionPhotoByUserResponse res = ((ListFacialRecognitionPhotoByUserRestResponse) response).getResponse();

                if (res != null) {
                    List<FaceRecognitionPhotoDTO> list = res.getListPhoto();
                    // A non-empty upload intro from the server is kept in Stash under
                    // "uploadIntro".
                    if (!Utils.isNullString(res.getUploadIntro()))
                        Stash.put("uploadIntro", res.getUploadIntro());

                    if (CollectionUtils.isNotEmpty(list)) {
                        // Only the first photo's sync status decides the label.
                        FaceRecognitionPhotoDTO dto = list.get(0);

                        mFaceStatus = dto.getSyncStatus() == null ? FaceSyncStatus.NOT_UPLOADED.getCode() : dto.getSyncStatus();
                        FaceSyncStatus status = FaceSyncStatus.fromCode(mFaceStatus);
                        switch (status) {
                            case NOT_UPLOADED:
                                mCurrentStatus = "未上传";
                                break;

                            case UPLOAD_SUCCEED:
                                mCurrentStatus = "已上传";
                                break;

                            case CHECKING:
                                mCurrentStatus = "审核中";
                                break;

                            case CHECK_FAILURE:
                                // A failed check with one photo shows failure. With two photos,
                                // the "is_i_know" flag in Stash decides: when it is set, the
                                // status is shown as uploaded and mFaceStatus is rewritten to
                                // UPLOAD_SUCCEED.
                                if (list.size() == 1)
                                    mCurrentStatus = "审核失败";
                                else if (list.size() == 2) {
                                    boolean isKnow = Stash.getBoolean("is_i_know", false);
                                    if (isKnow) {
                                        mCurrentStatus = "已上传";
                                        mFaceStatus = FaceSyncStatus.UPLOAD_SUCCEED.getCode();
                                    } else {
                                        mCurrentStatus = "审核失败";
                                    }
                                }

                                break;
                            default:
                                break;
                        }
                        mTxtFaceStatus.setText(mCurrentStatus);
                        mProgressBar.hide();
                        mTxtFaceStatus.setVisibility(View.VISIBLE);
                    } else {
                        // With no photos, the label shows whatever mCurrentStatus already holds.
                        mTxtFaceStatus.setText(mCurrentStatus);
                        mProgressBar.hide();
                        mTxtFaceStatus.setVisibility(View.VISIBLE);
                    }

                }
                break;

            default:
                break;
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String vendorInfo) {

        return false;
    }

    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }

    /**
     * Bridges the handler to this activity: it runs requests through executeRequest and routes
     * completions and errors to onRequestComplete and onRequestError; progress and result hooks do
     * nothing here.
     */
    private AccessControlHandler mHandler = new AccessControlHandler(this) {
        @Override
        public void call(Request request) {
            AccessControlSettingActivity1.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            AccessControlSettingActivity1.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String vendorInfo) {
            return AccessControlSettingActivity1.this.onRequestError(request, errorCode, vendorInfo);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int code) {

        }
    };

    
}
