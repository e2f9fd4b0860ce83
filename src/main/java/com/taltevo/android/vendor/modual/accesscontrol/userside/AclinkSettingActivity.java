/*
 * Shows the access-control settings screen: a shake-to-open switch tied to one door device, and a
 * face-recognition row whose text and tap action follow a status byte. The launcher passes the
 * door list and the face status in the intent. onCreate reads them, then initView wires the
 * clicks, registers the switch listener and restores the saved shake config. Each switch change,
 * and each device choice returned by ShakeDeviceChooseActivity, goes through saveShakeConfig,
 * uploadShakeStatus and ShakeController, so the local config, the server and the controller stay
 * in step.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.main.fragment.rest.UpdateShakeOpenDoorRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.ShotFaceActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.ShowFacePhotoActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.controller.ShakeController;
import com.taltevo.android.vendor.modual.accesscontrol.userside.model.ShakeConfig;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 * 门禁设置(摇一摇开门、人脸识别)
 */
public class AclinkSettingActivity extends BaseFragmentActivity {

    private LinearLayout mlayoutSettingShake;
    private SwitchCompat mShake;
    private TextView mTvDevice;
    private ArrayList<DoorAuthLiteDTO> mDataList;
    /**
     * Request code for the device picker. It differs from REQUEST_SHOT_RESULT (2), so
     * onActivityResult can tell the two results apart.
     */
    private final int REQUESTCODE = 1;
    private RelativeLayout mLayoutShakeSwitch;
    /**
     * Latest upload request, kept so that a newer toggle can cancel it before sending its own.
     */
    private UpdateShakeOpenDoorRequest request;
    /**
     * True from sending until either callback fires. Together with request, it decides whether a
     * cancel is needed.
     */
    private boolean isRequesting = false;
    /**
     * A value outside 0–3 leaves the status text unset and makes the face row do nothing when
     * tapped.
     */
    private byte mFaceStatus;//0：未上传，1：已上传，2：审核中，3：审核失败
    private String mDoorName;//门禁的名称
    public static final String EXTRA_DOORNAME = "door_name";
    public static final String EXTRA_DOORMAC = "door_mac";
    /**
     * Hardware id of the chosen shake device. It is compared case-insensitively with
     * DoorAuthLiteDTO hardware ids and sent as the command's hardware id.
     */
    private String mMacAddress;
    private LinearLayout mLayoutSettingFace;
    private static final String EXTRA_SERIALIZABLE_OBJECT = "device_list";
    private static final String EXTRA_FACE_STATUS = "face_status";//人脸识别的状态
    private TextView mTxtFaceStatus;//状态显示
    private final int REQUEST_SHOT_RESULT = 2;

    /**
     * The context must be an Activity, because it is cast for the transition animation; any other
     * context throws ClassCastException after the activity has already been started.
     */
    public static void actionActivity(Context context, ArrayList<DoorAuthLiteDTO> dataList, byte status) {
        Intent intent = new Intent(context, AclinkSettingActivity.class);
        intent.putExtra(EXTRA_SERIALIZABLE_OBJECT, dataList);
        intent.putExtra(EXTRA_FACE_STATUS, status);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aclink_setting);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, .2f).init();
        parseArguments();
        initView();
    }

    /**
     * Without extras, mDataList stays null and mFaceStatus keeps its default of 0, so the screen
     * shows 未上传.
     */
    private void parseArguments() {
        if (getIntent().getExtras() != null) {
            mDataList = (ArrayList<DoorAuthLiteDTO>) getIntent().getSerializableExtra(EXTRA_SERIALIZABLE_OBJECT);
            mFaceStatus = getIntent().getByteExtra(EXTRA_FACE_STATUS, (byte) 0);
        }
    }

    private void initView() {
        mlayoutSettingShake = findViewById(R.id.layout_setting_shake);
        mShake = findViewById(R.id.switch_accesscontrol_shake);
        mTvDevice = findViewById(R.id.tv_device);
        mLayoutShakeSwitch = findViewById(R.id.layout_shake_switch);
        mLayoutSettingFace = findViewById(R.id.layout_setting_face);
        mTxtFaceStatus = findViewById(R.id.tv_face_status);
        mlayoutSettingShake.setOnClickListener(mildClickListener);
        mLayoutShakeSwitch.setOnClickListener(mildClickListener);
        mLayoutSettingFace.setOnClickListener(mildClickListener);

        switch (mFaceStatus) {
            case 0:
                mTxtFaceStatus.setText("未上传");
                break;
            case 1:
                mTxtFaceStatus.setText("已上传");
                break;
            case 2:
                mTxtFaceStatus.setText("审核中");
                break;
            case 3:
                mTxtFaceStatus.setText("审核失败");
                break;
        }

        // This listener is attached before the saved state is restored below, so setChecked(true)
        // there also runs it once. mMacAddress is assigned first so that this run has the device,
        // and the label it sets is then replaced by the matching loop below.
        mShake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ShakeConfig config = SharedPreferenceManager.saveShakeConfig(AclinkSettingActivity.this, isChecked, mMacAddress);
            uploadShakeStatus(isChecked ? (byte) 1 : (byte) 0, mMacAddress);
            //更新Controller里面数据
            ShakeController.getInstance().setShakeConfig(AclinkSettingActivity.this, config);
            //更新ui
            if (isChecked) {
                // This shows mDoorName, which is set when the saved device is matched in the
                // device list or when a device is picked in this session.
                mTvDevice.setText(mDoorName);
            } else {
                mTvDevice.setText("未设置");
            }
        });
        // Restores the saved switch state and device. A null config leaves both the switch and the
        // label as laid out.
        ShakeConfig config = SharedPreferenceManager.getShakeConfig(this);
        if (config != null) {
            boolean shakeFlag = config.isShake();
            mMacAddress = config.getMacAddress();
            mShake.setChecked(shakeFlag);
            // Without a saved MAC or a device list there is nothing to match, so the label keeps
            // its layout text.
            if (mMacAddress == null || mDataList == null) {
                return;
            }
            // The first device whose hardware id equals the saved MAC, ignoring case, wins; for
            // example, a saved "ab:12" matches "AB:12". A null door name falls back to showing the
            // MAC itself.
            for (int i = 0; i < mDataList.size(); i++) {
                String hardWareId = mDataList.get(i).getHardwareId();
                if (hardWareId != null && hardWareId.equalsIgnoreCase(mMacAddress)) {
                    String doorName = mDataList.get(i).getDoorName() == null ? mMacAddress : mDataList.get(i).getDoorName();
                    mDoorName = doorName;
                    mTvDevice.setText(doorName);
                    break;
                }
            }
        }
    }

    /**
     * b is 1 for on and 0 for off. A null MAC sends nothing, so toggling before any device is
     * chosen only changes local state.
     */
    private void uploadShakeStatus(byte b, String macAdress) {
        if (macAdress == null) {
            return;
        }
        // Cancels a still-pending upload, so a quick on/off sequence leaves only the latest state
        // in flight.
        if (isRequesting && request != null) {
            request.cancel();
        }
        isRequesting = true;
        UpdateShakeOpenDoorCommand command = new UpdateShakeOpenDoorCommand();
        command.setShakeOpenDoor(b);
        command.setHardwareId(macAdress);
        request = new UpdateShakeOpenDoorRequest(this, command);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                isRequesting = false;
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                isRequesting = false;
                return true;
            }
        });

        // The callbacks above clear isRequesting on both success and error, which lets the next
        // toggle skip the cancel.
        executeRequest(request.call());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the current device and face text stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    mDoorName = data.getStringExtra(EXTRA_DOORNAME);
                    // While shaking is on, a newly chosen device is saved, uploaded and handed to
                    // the controller right away.
                    mMacAddress = data.getStringExtra(EXTRA_DOORMAC);
                    if (mShake.isChecked()) {
                        ShakeConfig config = SharedPreferenceManager.saveShakeConfig(AclinkSettingActivity.this, true, mMacAddress);
                        uploadShakeStatus((byte) 1, mMacAddress);
                        ShakeController.getInstance().setShakeConfig(AclinkSettingActivity.this, config);
                    }
                    // A result without a door name keeps the previous label text.
                    if (mDoorName != null) {
                        mTvDevice.setText(mDoorName);
                    }
                    break;
                case REQUEST_SHOT_RESULT:
                    // Only the text changes. mFaceStatus keeps its launch value, so later taps on
                    // the face row still follow the original status.
                    mTxtFaceStatus.setText("审核中");
                    break;
            }
        }
    }

    MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.layout_setting_shake:
                    ShakeDeviceChooseActivity.actionActivityForResult(AclinkSettingActivity.this, mDataList, REQUESTCODE);
                    break;
                case R.id.layout_shake_switch:
                    // Tapping the row flips the switch, which runs the checked-change listener
                    // exactly as a direct toggle does.
                    mShake.setChecked(!mShake.isChecked());
                    break;
                case R.id.layout_setting_face:
                    // Statuses 0 and 3 both open the camera screen for a new photo, 1 shows the
                    // uploaded photo, and 2 only shows a waiting notice.
                    switch (mFaceStatus) {
                        case 0:
                            ShotFaceActivity.actionActivityForResult(AclinkSettingActivity.this, REQUEST_SHOT_RESULT);
                            break;
                        case 1:
                            ShowFacePhotoActivity.actionActivity(AclinkSettingActivity.this);
                            break;
                        case 2:
                            showDialog("已提交给服务器，等待审核");
                            break;
                        case 3:
                            ShotFaceActivity.actionActivityForResult(AclinkSettingActivity.this, REQUEST_SHOT_RESULT);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 弹出提示对话框
     *
     * @param msg
     */
    public void showDialog(String msg) {
        // A null message shows nothing. The single button only dismisses the dialog.
        if (msg == null) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setNegativeButton("我知道了", (dialog, which) -> {
                })
                .create()
                .show();
    }
}
