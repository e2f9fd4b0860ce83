/*
 * Runs a user's door-access settings screen: the shake-to-open switch and its target door, the
 * face-photo status, and links to keys, open-door records, temporary-auth records and statistics.
 * The door list arrives as JSON in the "data" extra and the app ID in "appId". initView restores
 * the saved shake config and matches its MAC to a door name. It then sends a privilege check that
 * decides whether the statistics link shows, and asks mHandler for the face photos. Toggling the
 * switch or picking a door saves the config, uploads the shake status and updates ShakeController.
 * Face results come back through mHandler into onRequestComplete.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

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
import com.taltevo.android.vendor.modual.accesscontrol.customization.AccessControlFaceStatusActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.FaceSyncStatus;
import com.taltevo.android.vendor.modual.accesscontrol.customization.OpenDoorRecordActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.TempAuthRecordActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.controller.ShakeController;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.rest.CheckAclinkPrivilegeRequest;
import com.taltevo.android.vendor.modual.accesscontrol.statistics.view.AclinkStatisticsActivity;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ShakeConfig;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class AccessControlSettingActivity extends BaseFragmentActivity {
    private LinearLayout mlayoutSettingShake,mLayoutShakeSwitch,mLayoutMyKey;
    private TextView mTvDevice, mTvSettingShakeTips, mTxtFaceStatus, mTvOpenDoorRecords,mTvTempAuthRecords,mTvStatistics;
    private LinearLayout mLayoutSettingFace;
    private SwitchCompat mShake;
    /**
     * Door name and hardware MAC of the shake target. The MAC comes from the saved config or from
     * the picker result, and it is the value that gets saved and uploaded.
     */
    private String mDoorName;
    private String mMacAddress;
    /**
     * Marks that the shake upload held in request is still running, so a newer toggle can cancel
     * it. That request's callbacks reset it.
     */
    private boolean isRequesting = false;
    private UpdateShakeOpenDoorRequest request;
    private ContentLoadingProgressBar mProgressBar;
    /**
     * Replaced by the parsed "data" extra in parseArguments, and also handed to the door picker.
     */
    private ArrayList<DoorAuthLiteDTO> mDataList = new ArrayList<>();
    /**
     * Sync code and label from the last face result. mCurrentStatus keeps its earlier value when a
     * result matches no case.
     */
    private byte mFaceStatus;
    private String mCurrentStatus;

    /**
     * data must be a JSON array of DoorAuthLiteDTO, which parseArguments decodes. appId is
     * forwarded to the privilege check.
     */
    public static void actionActivity(Context context, String data, long appId) {
        Intent intent = new Intent(context, AccessControlSettingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("appId", appId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_control_activity_access_control_setting);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Arguments are parsed before initView because initView matches the saved MAC against
        // mDataList.
        parseArguments();
        initView();
    }

    private void parseArguments() {
        String data = getIntent().getStringExtra("data");
        // The TypeToken keeps the List element type for Gson at runtime, since generic types are
        // erased.
        Type type = new TypeToken<List<DoorAuthLiteDTO>>() {
        }.getType();
        mDataList = (ArrayList<DoorAuthLiteDTO>) GsonHelper.fromJson(data, type);
    }

    private void initView() {
        mlayoutSettingShake = findViewById(R.id.layout_setting_shake);
        mShake = findViewById(R.id.switch_accesscontrol_shake);
        mTvDevice = findViewById(R.id.tv_device);
        mTvSettingShakeTips = (TextView) findViewById(R.id.tv_setting_shake_tips);
        mLayoutShakeSwitch = (LinearLayout) findViewById(R.id.layout_shake_switch);
        mLayoutMyKey = (LinearLayout) findViewById(R.id.layout_my_key);
        mTvOpenDoorRecords = (TextView) findViewById(R.id.tv_open_door_records);
        mTvTempAuthRecords = (TextView) findViewById(R.id.tv_temp_auth_records);
        mTvStatistics = (TextView) findViewById(R.id.tv_statistics);
        mLayoutSettingFace = findViewById(R.id.layout_setting_face);
        mTxtFaceStatus = (TextView) findViewById(R.id.tv_face_status);
        mProgressBar = findViewById(R.id.progressBar);
        // Tints the spinner, which stays visible until a face result with a body arrives.
        mProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.sdk_color_114), PorterDuff.Mode.MULTIPLY);
        mProgressBar.show();

        mlayoutSettingShake.setOnClickListener(mildClickListener);
        mLayoutShakeSwitch.setOnClickListener(mildClickListener);
        mLayoutSettingFace.setOnClickListener(mildClickListener);
        mTvOpenDoorRecords.setOnClickListener(mildClickListener);
        mTvTempAuthRecords.setOnClickListener(mildClickListener);
        mTvStatistics.setOnClickListener(mildClickListener);
        mLayoutMyKey.setOnClickListener(mildClickListener);

        // 摇一摇设置
        mShake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Each toggle saves the state with the current MAC, uploads 1 or 0 for that MAC, and
            // passes the saved config to ShakeController. Switching on shows the chosen door and
            // its row; switching off shows the fixed unset label and hides the row and tips.
            ShakeConfig shakeConfig = SharedPreferenceManager.saveShakeConfig(AccessControlSettingActivity.this, isChecked, mMacAddress);
            byte status = isChecked ? (byte) 1 : (byte) 0;
            uploadShakeStatus(status, mMacAddress);
            ShakeController.getInstance().setShakeConfig(AccessControlSettingActivity.this, shakeConfig);
            if (isChecked) {
                mTvDevice.setText(mDoorName);
                mlayoutSettingShake.setVisibility(View.VISIBLE);
                mTvSettingShakeTips.setVisibility(View.VISIBLE);
            } else {
                mTvDevice.setText("未设置");
                mlayoutSettingShake.setVisibility(View.GONE);
                mTvSettingShakeTips.setVisibility(View.GONE);
            }
        });
        ShakeConfig shakeConfig = SharedPreferenceManager.getShakeConfig(this);
        if (shakeConfig != null) {
            boolean isShake = shakeConfig.isShake();
            // mMacAddress is assigned before setChecked because setChecked fires the listener
            // above when the state changes, and that listener saves and uploads using this MAC.
            // mDoorName is still unset at that moment, so the loop below rewrites the device
            // label.
            mMacAddress = shakeConfig.getMacAddress();
            mShake.setChecked(isShake);
            // Finds the first door whose hardware ID equals the saved MAC, ignoring case: a saved
            // "aa:bb" matches hardware ID "AA:BB". A door without a name shows the MAC instead.
            if (!TextUtils.isEmpty(mMacAddress) && CollectionUtils.isNotEmpty(mDataList)) {
                for (DoorAuthLiteDTO auth: mDataList) {
                    String hardwareId = auth.getHardwareId();
                    if (!TextUtils.isEmpty(hardwareId) && hardwareId.equalsIgnoreCase(mMacAddress)) {
                        String doorName = auth.getDoorName();
                        mDoorName = TextUtils.isEmpty(doorName) ? mMacAddress : doorName;
                        mTvDevice.setText(mDoorName);
                        break;
                    }
                }
            }

        }


        // Asks whether the user has mobile privilege for this community. Owner and community are
        // both the current community ID, and appId falls back to 0 when the extra is absent.
        CheckAclinkPrivilegeCommand command = new CheckAclinkPrivilegeCommand();
        command.setAppId(getIntent().getLongExtra("appId", 0));
        command.setOrganizationId(WorkbenchHelper.getOrgId());
        command.setOwnerId(CommunityHelper.getCommunityId());
        command.setCommunityId(CommunityHelper.getCommunityId());
        command.setOwnerType(DoorAccessOwnerType.COMMUNITY.getCode());
        command.setPrivilegeType(CommunityDoorAccessPrivilegeType.MOBILE.getCode());
        CheckAclinkPrivilegeRequest request = new CheckAclinkPrivilegeRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restReponseBase) {
                // A success shows the statistics link and an error hides it, so until a reply
                // arrives the link keeps the layout's initial visibility.
                mTvStatistics.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                mTvStatistics.setVisibility(View.GONE);
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });

        executeRequest(request.call());



        // mHandler is set by a field initializer, so it already exists here; its reply reaches
        // onRequestComplete.
        mHandler.listFacialRecognitionPhotoByUser();
    }

    /**
     * Skips the upload when Utils.isNullString holds for the MAC, for example when no shake door
     * was ever saved. A still-running earlier upload is cancelled first, so rapid toggles leave
     * only the latest request live.
     */
    private void uploadShakeStatus(byte shake, String macAddress) {
        if (Utils.isNullString(macAddress)) {
            return;
        }
        if (isRequesting && request != null) {
            request.cancel();
        }
        isRequesting = true;
        UpdateShakeOpenDoorCommand command = new UpdateShakeOpenDoorCommand();
        command.setShakeOpenDoor(shake);
        command.setHardwareId(macAddress);
        request = new UpdateShakeOpenDoorRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restReponseBase) {
                isRequesting = false;
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                isRequesting = false;
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });
        executeRequest(request.call());
    }

    /**
     * One listener shared by every clickable row, dispatched on view ID. The shake-door row opens
     * the picker with request code 1, which onActivityResult handles.
     */
    MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.layout_setting_shake) {
                ShakeDeviceChooseActivity.actionActivityForResult(AccessControlSettingActivity.this, mDataList, 1);
            } else if (id == R.id.layout_shake_switch) {
                // Flipping the switch fires its checked-change listener, so a tap on this row
                // saves and uploads just like a tap on the switch.
                mShake.setChecked(!mShake.isChecked());
            } else if (id == R.id.layout_setting_face) {
                AccessControlFaceStatusActivity.actionActivity(AccessControlSettingActivity.this, "");
            } else if (id == R.id.layout_my_key) {
                TopKeyActivity.actionActivity(AccessControlSettingActivity.this);
            } else if (id == R.id.tv_open_door_records) {
                OpenDoorRecordActivity.actionActivity(AccessControlSettingActivity.this);
            } else if (id == R.id.tv_temp_auth_records) {
                TempAuthRecordActivity.actionActivity(AccessControlSettingActivity.this);
            } else if (id == R.id.tv_statistics) {
                AclinkStatisticsActivity.actionActivity(AccessControlSettingActivity.this);
            }
        }
    };


    /**
     * Bridges AccessControlHandler to this activity: results and errors go to onRequestComplete
     * and onRequestError, and requests run through executeRequest. Its progress and
     * requestForResult hooks do nothing, which leaves progress display to mProgressBar.
     */
    private AccessControlHandler mHandler = new AccessControlHandler(this) {
        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase result) {
            AccessControlSettingActivity.this.onRequestComplete(request, result);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return AccessControlSettingActivity.this.onRequestError(request, errorCode, errorDescription);
        }

        @Override
        public void call(Request request) {
            AccessControlSettingActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Stores the chosen door; while shaking is on, it is saved, uploaded and
                    // handed to the controller right away.
                    mDoorName = data.getStringExtra("door_name");
                    mMacAddress = data.getStringExtra("door_mac");
                    // While shaking is off, the new door is only kept in these fields; it is saved
                    // and uploaded when the switch is next turned on.
                    if (mShake.isChecked()) {
                        ShakeConfig shakeConfig = SharedPreferenceManager.saveShakeConfig(AccessControlSettingActivity.this, true, mMacAddress);
                        uploadShakeStatus((byte) 1, mMacAddress);
                        ShakeController.getInstance().setShakeConfig(AccessControlSettingActivity.this, shakeConfig);
                    }
                    // An empty returned name keeps the previous label.
                    if (!Utils.isNullString(mDoorName)) {
                        mTvDevice.setText(mDoorName);
                    }
                    break;
                case 2:
                    // Code 2 reads the face photos again to refresh the status label.
                    mHandler.listFacialRecognitionPhotoByUser();
            }
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase result) {
        // Both calls through mHandler here list facial photos, so this cast matches the replies it
        // forwards.
        ListFacialRecognitionPhotoByUserRestResponse response = (ListFacialRecognitionPhotoByUserRestResponse) result;
        ListFacialRecognitionPhotoByUserResponse response1 = response.getResponse();
        // With a null body nothing updates, so the spinner keeps showing.
        if (response1 != null) {
            List<FaceRecognitionPhotoDTO> listPhoto = response1.getListPhoto();
            // Stores the upload intro under "uploadIntro" only when it is non-empty; otherwise no
            // value is written.
            if (!Utils.isNullString(response1.getUploadIntro())) {
                Stash.put("uploadIntro", response1.getUploadIntro());
            }
            if (CollectionUtils.isNotEmpty(listPhoto)) {
                FaceRecognitionPhotoDTO faceRecognitionPhotoDTO = listPhoto.get(0);
                // Only the first photo's sync code decides the label, and a missing code counts as
                // NOT_UPLOADED.
                mFaceStatus = faceRecognitionPhotoDTO.getSyncStatus() == null ? FaceSyncStatus.NOT_UPLOADED.getCode() : faceRecognitionPhotoDTO.getSyncStatus();
                switch (FaceSyncStatus.fromCode(mFaceStatus)) {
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
                        // A failure with one photo shows as failed. With two photos the stored
                        // "is_i_know" flag decides: true turns both the label and mFaceStatus into
                        // uploaded, and false leaves the failed label. Any other count keeps the
                        // previous mCurrentStatus; for example, three photos on the first load
                        // leave it null.
                        if (listPhoto.size() == 1) {
                            mCurrentStatus = "审核失败";
                        } else if (listPhoto.size() == 2) {
                            boolean isIKnow = Stash.getBoolean("is_i_know", false);
                            if (isIKnow) {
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
                // An empty photo list shows whatever mCurrentStatus already holds, which on the
                // first load is null and so shows blank.
                mTxtFaceStatus.setText(mCurrentStatus);
                mProgressBar.hide();
                mTxtFaceStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returned to AccessControlHandler from its onError override; it is always false here.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    /**
     * Empty, and no code in this class calls it.
     */
    public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

    }
}
