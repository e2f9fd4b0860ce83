/*
 * Takes a BLE access-control device through activation by switching between the device controller
 * and two REST calls. The user fills in identifier, door name, map address and group, and the
 * activate button starts the device handshake through AclinkController. When the device reports
 * its public key (command 1), the form values and that key go to the server. The server's reply
 * supplies a door id and an encrypted key, which is pushed back to the device. When the device
 * confirms (command 2), an activation record is uploaded and the activity finishes with RESULT_OK;
 * the door id is kept in a field between these steps, so they only work in this order.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.utils.DateUtils;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.LocateByMapActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.DoorAccessActivedRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.DoorAccessActivingRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CmdUtil;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.DataUtil;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.DoorAccessActivingCommand;
import com.taltevo.rest.aclink.DoorMessage;

import java.util.Date;

/**
 * The activity implements both callback interfaces itself, so every device event and REST response
 * arrives here and is routed by command byte or request id.
 */
public class ActiveActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback , RestCallback {

    private final String TAG = ActiveActivity.class.getSimpleName();
    private static final String EXTRA_DEVICE = "device";

    private static final String INTENT_OWNER_TYPE = "owner_type";
    private static final String INTENT_OWNER_ID = "owner_id";
    /**
     * Ids 3 and 4 tag the two REST calls so onRestComplete and onRestError can tell them apart; 1
     * and 2 below are the startActivityForResult codes matched in onActivityResult.
     */
    private final int REQUEST_ACTIVING = 3;
    private final int REQUEST_ACTIVED = 4;
    private final int REQUEST_LOCATION_BY_MAP = 1;
    private final int REQUEST_GROUP = 2;
    /**
     * Maximum lengths handed to ValidatorUtil.lengthFilter for the door name and identifier
     * inputs, also shown in the over-length message.
     */
    private final int MAX_DOORNAME_LENGTH = 40;
    private final int MAX_IDENTIFY_LENGTH = 12;
    /**
     * Door id taken from the activing response; recordActived skips the upload while it is still
     * 0.
     */
    private long activingId;
    private EditText inputIdentify;
    private EditText inputDoorname;
    private LinearLayout locateLinear;
    private TextView showAddress;
    private EditText inputDescription;
    private LinearLayout groupingLinear;
    private TextView showGroup;
    private SubmitButton activeBtn;
    private BleDevice mDevice;
    /**
     * Group picked in AccessGroupingActivity, 0 until one is chosen; it is sent back to that
     * screen and also included in the activing command.
     */
    private long curGroupId;
    private LinearLayout mLinearDevelop;
    /**
     * Counts taps on the developer area that reveals the device-time controls; the threshold is in
     * setListener.
     */
    private int mShowCount = 0;
    private TextView mTvTime;
    private Button mBtnCurTime;
    private Button mBtnSetTime;
    /**
     * Owner type and id come from the launching intent and fall back to 0 when absent.
     */
    private byte ownerType;
    private long ownerId;

    /**
     * The context is cast to Activity for the transition animation, so callers must pass an
     * Activity.
     */
    public static void actionActivity(Context context, BleDevice device, byte ownerType, long ownerId) {
        Intent intent = new Intent(context, ActiveActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(INTENT_OWNER_TYPE, ownerType);
        intent.putExtra(INTENT_OWNER_ID, ownerId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter,
                R.anim.activity_open_exit);
    }

    /**
     * Unlike actionActivity, this sets no owner extras, so parseArguments leaves ownerType and
     * ownerId at 0; the finish in onRestComplete reports RESULT_OK to the caller under
     * RequestCode.
     */
    public static void actionActivityForResult(Context context, BleDevice device, int RequestCode) {
        Intent intent = new Intent(context, ActiveActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        ((Activity) context).startActivityForResult(intent, RequestCode);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter,
                R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol_active);
        // Arguments are parsed before initView because the listeners installed there read mDevice,
        // ownerType and ownerId.
        parseArguments();
        initView();
    }

    private void parseArguments() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras mDevice stays null, and active() then only logs instead of contacting the
        // device.
        if (null != bundle) {
            mDevice = this.getIntent().getParcelableExtra(EXTRA_DEVICE);
            this.ownerType = bundle.getByte(INTENT_OWNER_TYPE, (byte) 0);
            this.ownerId = bundle.getLong(INTENT_OWNER_ID, 0L);
        }
    }

    private void initView() {
        inputIdentify = findViewById(R.id.et_identify);
        inputDoorname = findViewById(R.id.et_doorname);
        locateLinear = findViewById(R.id.linear_locate);
        showAddress = findViewById(R.id.tv_showaddress);
        inputDescription = findViewById(R.id.et_description);
        groupingLinear = findViewById(R.id.linear_grouping);
        showGroup = findViewById(R.id.tv_showgroup);
        activeBtn = findViewById(R.id.btn_active);
        mLinearDevelop = findViewById(R.id.linear_develop);
        mTvTime = findViewById(R.id.tv_aclink_time);
        mBtnCurTime = findViewById(R.id.btn_cur_time);
        mBtnSetTime = findViewById(R.id.btn_set_time);
        //设置输入长度
        ValidatorUtil.lengthFilter(this, inputIdentify, MAX_IDENTIFY_LENGTH, "超出命名长度" + MAX_IDENTIFY_LENGTH + "字节");
        ValidatorUtil.lengthFilter(this, inputDoorname, MAX_DOORNAME_LENGTH, "超出命名长度" + MAX_DOORNAME_LENGTH + "字节");
        setListener();
    }

    private void setListener() {
        activeBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Only the door name is required; identifier, address and description may still be
                // empty when activation starts.
                String curListName = inputDoorname.getText().toString().trim();
                if (!Utils.isNullString(curListName)) {
                    active();
                } else {
                    ToastManager.showToastShort(ActiveActivity.this, "门禁名称输入不能为空");
                }
            }
        });

        locateLinear.setOnClickListener(new MildClickListener() {

            @Override
            public void onMildClick(View view) {
                Intent intent = LocateByMapActivity.buildIntent(ActiveActivity.this, null, null);
                // The chosen location comes back in onActivityResult under
                // REQUEST_LOCATION_BY_MAP.
                startActivityForResult(intent, REQUEST_LOCATION_BY_MAP);
            }
        });

        groupingLinear.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // Hands the grouping screen the owner, the current group and the device MAC; its
                // group_id and group_name result is read in onActivityResult.
                Intent intent = new Intent(ActiveActivity.this, AccessGroupingActivity.class);
                intent.putExtra("intent_type", 1);
                intent.putExtra(INTENT_OWNER_TYPE, ownerType);
                intent.putExtra(INTENT_OWNER_ID, ownerId);
                intent.putExtra("group_id", curGroupId);
                intent.putExtra("device_address", mDevice.getMac());
                startActivityForResult(intent, REQUEST_GROUP);
            }
        });

        mLinearDevelop.setOnClickListener(view -> {
            mShowCount ++;
            // The controls appear on the sixth tap: the counter runs 1 to 6, passes the check at 6
            // and is reset to 0. The views are never hidden again, so later taps change nothing on
            // screen.
            if (mShowCount > 5) {
                mShowCount = 0;
                mTvTime.setVisibility(View.VISIBLE);
                mBtnCurTime.setVisibility(View.VISIBLE);
                mBtnSetTime.setVisibility(View.VISIBLE);
            }
        });

        mBtnCurTime.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                currTimeCmd(mDevice.getMac());
            }
        });

        mBtnSetTime.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                ToastManager.showToastShort(ActiveActivity.this, "暂未开放");
            }
        });
    }

    private void active() {
        if (null != mDevice) {
            activeBtn.updateState(2);
            // The key bytes from CmdUtil.activeCmd are Base64-encoded without line breaks before
            // going to the controller; the device's first answer comes back through aclinkControl
            // as command 1.
            byte[] key = CmdUtil.activeCmd();
            String encryptionKey =  Base64.encodeToString(key, Base64.NO_WRAP);
            AclinkController controller = AclinkController.instance();
            controller.active(this, mDevice, encryptionKey, this);
        } else {
            ELog.i(TAG, "active()...........参数为null");
        }
    }

    /**
     * 发送命令
     * @param address
     */
    public void currTimeCmd(final String address) {
        // A null address returns before any progress dialog is shown; otherwise the time arrives
        // in aclinkControl as command 14, which hides the progress.
        if (null == address) {
            ELog.i(TAG, "sendCurrTimeCmd()...........参数为null");
            return;
        }
        showProgress("正在获取时间");

        AclinkController controller = AclinkController.instance();
        controller.getTime(this, mDevice, this);
    }


    /**
     * Builds the activing command from the form values and the device's public key, then queues it
     * with this activity as callback so the reply lands in onRestComplete under REQUEST_ACTIVING.
     * Null strings are left unset, but the caller in aclinkControl passes trimmed form text, so
     * empty strings are still sent.
     */
    private void getServerKey(String hardwareId, String name, String displayName, String address,
                              String description, String rsaAclinkPub) {
        DoorAccessActivingCommand cmd = new DoorAccessActivingCommand();
        cmd.setHardwareId(hardwareId);
        cmd.setFirwareVer("3.0.1.8");
        cmd.setRsaAclinkPub(rsaAclinkPub);
        cmd.setOwnerType(this.ownerType);
        cmd.setOwnerId(this.ownerId);
        cmd.setGroupId(curGroupId);
        if (null != name) {
            cmd.setName(name);
        }
        if (null != displayName) {
            cmd.setDisplayName(displayName);
        }
        if (null != address) {
            cmd.setAddress(address);
        }
        if (null != description) {
            cmd.setDescription(description);
        }

        DoorAccessActivingRequest request = new DoorAccessActivingRequest(this, cmd);
        request.setId(REQUEST_ACTIVING);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void recordActived(long doorId, String hardwareId, String encryptedAes) {
        // Both a door id from the activing step and a hardware id are needed. The record carries
        // the current wall-clock time in milliseconds and the content the device reported after
        // taking the server key.
        if (0 != doorId && null != hardwareId) {
            DoorAccessActivedCommand cmd = new DoorAccessActivedCommand();
            cmd.setDoorId(doorId);
            cmd.setHardwareId(hardwareId);
            cmd.setTime(System.currentTimeMillis());
            cmd.setContent(encryptedAes);

            DoorAccessActivedRequest request = new DoorAccessActivedRequest(this, cmd);
            request.setId(REQUEST_ACTIVED);
            request.setRestCallback(this);
            executeRequest(request.call());
        } else {
            ELog.i(TAG, "recordActived..参数为空");
        }
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Dispatches on the id set when each request was built, so every request id must stay
        // unique among the calls sent from here.
        switch (request.getId()) {
            case REQUEST_ACTIVING: {
                if (null != request && null != response) {
                    showProgress("服务器请求成功，开始初始化");
                    if (null != response) {
                        // The cast relies on REQUEST_ACTIVING being used only by
                        // DoorAccessActivingRequest. The door id is stored before the device step
                        // so recordActived has it when command 2 arrives.
                        ActivingRestResponse ar = (ActivingRestResponse) response;
                        DoorMessage res = ar.getResponse();
                        if (null != res) {
                            activingId = res.getDoorId();
                            AclinkMessage aclinkMessage = res.getBody();
                            if (null != aclinkMessage) {
                                String serverKey = aclinkMessage.getEncrypted();
                                if (null != serverKey) {
                                    AclinkController controller = AclinkController.instance();
                                    // Sends the encrypted server key to the device; its result
                                    // returns as command 2 in aclinkControl.
                                    controller.initServerKey(this, mDevice, serverKey, this);
                                }
                            }
                        }
                    }
                } else {
                    hideProgress();
                    return false;
                }
            }
            break;
            case REQUEST_ACTIVED: {
                if (null != request && null != response) {
                    hideProgress();
                    Toast.makeText(this, "激活成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK with no data tells a caller that used actionActivityForResult that
                    // activation finished.
                    setResult(Activity.RESULT_OK, null);
                    finish();
                } else {
                    hideProgress();
                    return false;
                }
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int i, String s) {
        hideProgress();
        if (request.getId() == REQUEST_ACTIVING) {
            // Only error code 10001 on the activing request gets its own toast and returns true.
            // Every other error returns false after the progress is hidden.
            if (request.getErrCode() == 10001) {
                ToastManager.showToastShort(ActiveActivity.this, "门禁已经被激活过了，您须删除以前的激活记录");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK and non-null data, so a cancelled picker leaves the
        // shown address and the chosen group unchanged.
        if (Activity.RESULT_OK == resultCode && null != data) {
            if (REQUEST_LOCATION_BY_MAP == requestCode) {
                final String KEY_POI_INFO = "key_poi_info";
                // The map picker returns an Address serialized under key_poi_info, and only its
                // address text is kept; that text is later sent as the address field.
                Address address = (Address) data.getSerializableExtra(KEY_POI_INFO);
                showAddress.setText(address.getAddress());
            } else if (REQUEST_GROUP == requestCode) {
                // A missing group_id resets curGroupId to 0, while a missing group_name leaves the
                // displayed name unchanged.
                curGroupId = data.getLongExtra("group_id", 0);
                String tvShowGroup = data.getStringExtra("group_name");
                if (null != tvShowGroup) {
                    showGroup.setText(tvShowGroup);
                }
            }
        }
    }

    @Override
    public void onConnectSuccess(BleDevice device, int code) {
        // nothing
    }


    @Override
    public void onConnectFail() {
    }

    @Override
    public void onDisConnected(boolean manual, BleDevice device, int code) {
    }

    @Override
    public void aclinkControl(BleDevice device, byte command, int code, String content) {
        // Events without a device are ignored, and command bytes other than 1, 2 and 14 fall
        // through the switch with no effect.
        if (device != null) {
            switch (command) {
                // active result: upload the activation record
                case 2:
                    // Only code 0 with non-null content continues to the upload; a nonzero code
                    // ends the flow with a toast showing that code.
                    if (code == 0) {
                        if (null != content) {
                            showProgress("激活成功，向服务器上传激活记录");
                            recordActived(this.activingId, device.getMac(), null == content ? "" : content);
                        }
                    } else {
                        hideProgress();
                        ToastManager.showToastShort(ActiveActivity.this, "初始化错误" + code);
                    }
                    break;
                // device public key received: request the server key
                case 1: {
                    {
                        Log.i("xxxcmdccc00..", command + "...." + content);
                        if (null != content) {
                            // The form is read when the device key arrives, not when the button
                            // was pressed, so edits made in between are what the server receives.
                            String name = inputIdentify.getText().toString().trim();
                            String displayName = inputDoorname.getText().toString().trim();
                            String address = showAddress.getText().toString();
                            String description = inputDescription.getText().toString().trim();
                            getServerKey(mDevice.getMac(), name, displayName, address, description, content);
                            showProgress("正在向服务器请求初始化");
                        } else {
                            ToastManager.showToastShort(ActiveActivity.this, "门禁返回数据为空!");
                        }
                    }
                    break;
                }
                // device time
                case 14:
                    hideProgress();
                    if (code == 0) {
                        hideProgress();
                        if (content != null) {
                            // The content decodes to seconds and is scaled to milliseconds. For
                            // example, 1,000,000,000 seconds becomes 1,000,000,000,000 ms. The
                            // 1000L literal keeps the multiplication in long; int arithmetic would
                            // overflow above 2,147,483 seconds.
                            long currTime = DataUtil.byteArrayToInt(Base64.decode(content, Base64.NO_WRAP)) * 1000L;
                            mTvTime.setText("TIME:" + currTime + "--" + DateUtils.changeDate2StringDetail(new Date(currTime)));
                        }
                    }
                    break;
            }
        }
    }
}
