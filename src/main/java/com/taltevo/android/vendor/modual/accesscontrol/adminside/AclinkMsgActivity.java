/*
 * Admin detail screen for one Bluetooth door-access device. onCreate reads the BleDevice from the
 * intent, shows a loading page and asks the server for admin info keyed by the device MAC; the
 * reply fills the name, address and description and caches the door id, local key, server record
 * and a JSON copy of the record. Clicks use those cached fields to open sub-screens or to open the
 * door over Bluetooth through AclinkController, whose results come back to aclinkControl. EventBus
 * events can close the screen after a successful re-activation or update the cached Wi-Fi SSID.
 * Until the admin info arrives, clicks that rely on it show a toast or pass empty values.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.aclink.proto.AclinkProtos;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.WifiConfig;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.GetDoorAccessAdminInfoRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.UpdateDoorAccessRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp.GetAclinkMsgCmdRequest;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.temp.GetDoorAccessAdminInfoCommand;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.AclinkServerDTO;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.aclink.DoorMessage;
import com.taltevo.rest.aclink.GetDoorAccessAdminInfoRestResponse;
import com.taltevo.rest.aclink.UpdateDoorAccessCommand;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 *备注：门禁详情页面
 **/
public class AclinkMsgActivity extends BaseFragmentActivity implements View.OnClickListener, UiProgress.Callback, AclinkController.AclinkControlCallback {
    /**
     * Log tag, used only when a device-info reply fails to parse.
     */
    private static final String TAG = "AclinkMsgActivity";

    /**
     * Each request code is passed to AclinkModifyActivity twice and is matched again in
     * onActivityResult to pick which label gets the returned text.
     */
    private static final int REQUEST_MODIFY_NAME = 1;
    private static final int REQUEST_MODIFY_DESC = 2;
    /**
     * Intent extra key: actionActivity writes the device under it and parseArguments reads it
     * back.
     */
    private static final String EXTRA_DEVICE = "device";

    /**
     * Needs to be non-null once parseArguments runs, because loadData reads its MAC and several
     * click branches pass it on.
     */
    private BleDevice mDevice;
    /**
     * Server record from the admin info; may stay null, in which case the server screen gets id 0.
     */
    private AclinkServerDTO mAclinkServerDto;
    private DoorAccessDTO mDoorAccessDTO;
    /**
     * JSON form of the loaded record; while it is null, the details button only shows a toast.
     */
    private String mDetailsData;
    /**
     * Local key from the admin info, used by openDoor; while it is null, the open button only
     * shows a toast.
     */
    private String mKey;
    /**
     * Last known gateway SSID, set either by a WifiConfig event or by a device-info reply (cmdId
     * 15), and handed to the Wi-Fi screen.
     */
    private String mOldSsid;
    /**
     * Server host parsed from the device-info reply, with the scheme and path removed; it stays
     * null until such a reply is parsed.
     */
    private String mOldServer;
    /**
     * Stays 0 until the admin info loads. Only the Wi-Fi branch checks for 0; the name,
     * description, server and version screens receive it as it is.
     */
    private long mDoorId;

    private FrameLayout mTopLayout;
    private UiProgress mUiProgress;
    private TextView mLayoutShowDetails;
    private TextView mTvOpen;
    private TextView mTvActie;
    private TextView mLayoutWifiSetting;
    private LinearLayout mLayoutName;
    private TextView mTvName;
    private LinearLayout mLayoutLocation;
    private TextView mTvAddress;
    private LinearLayout mLayoutDesc;
    private TextView mTvDescription;
    private TextView mLayoutServer;
    private TextView mLayoutVersion;
    /**
     * Created on first use by activeCheck and then reused, so the item list and the warning
     * message are built only once.
     */
    private BottomDialog mCheckDialog;

    /**
     * Puts the device into the intent as a parcelable, so BleDevice has to be Parcelable for
     * getParcelableExtra to read it back.
     */
    static public void actionActivity(Context context, BleDevice device) {
        Intent intent = new Intent(context, AclinkMsgActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        context.startActivity(intent);
    }
    /**
     * Serves both as the dialog item id and as the extra argument passed to AclinkActiveActivity1.
     */
    private static final int INDEX_AGAIN = 1;
    private int mFinishCount = 0;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_msg);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The order matters: parseArguments has to set mDevice before loadData reads its MAC, and
        // initView has to create mUiProgress and the views before the request callback touches
        // them.
        parseArguments();
        initView();
        loadData();
    }

    private void parseArguments() {
        mDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
    }

    private void initView() {
        mTopLayout = findViewById(R.id.activity_aclink_msg);
        // UiProgress overlays the content container and stays in the loading state until a request
        // callback switches it to success or error.
        mUiProgress = new UiProgress(this, this);
        mUiProgress.attach(mTopLayout, findViewById(R.id.content_container));
        mUiProgress.loading();

        mLayoutShowDetails = findViewById(R.id.layout_show_details);
        mTvOpen = findViewById(R.id.tv_bt_open);
        mTvActie = findViewById(R.id.tv_bt_active);
        mLayoutWifiSetting = findViewById(R.id.layout_wifi_setting);
        mLayoutName = findViewById(R.id.layout_name);
        mTvName = findViewById(R.id.tv_name);
        mLayoutLocation = findViewById(R.id.layout_location);
        mTvAddress = findViewById(R.id.tv_address);
        mLayoutDesc = findViewById(R.id.layout_desc);
        mTvDescription = findViewById(R.id.tv_description);
        mLayoutServer = findViewById(R.id.layout_server);
        mLayoutVersion = findViewById(R.id.layout_version);

        // Every view routes to onClick; the layout and its text view share one branch for name,
        // address and description.
        mLayoutShowDetails.setOnClickListener(this);
        mTvOpen.setOnClickListener(this);
        mTvActie.setOnClickListener(this);
        mLayoutWifiSetting.setOnClickListener(this);
        mLayoutName.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mLayoutLocation.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mLayoutDesc.setOnClickListener(this);
        mTvDescription.setOnClickListener(this);
        mLayoutServer.setOnClickListener(this);
        mLayoutVersion.setOnClickListener(this);
    }

    private void obtainAclinkMsg(){
        if (mDevice.isNew()){
            GetAclinkMsgCmdRequest aclinkMsgCmdRequest = new GetAclinkMsgCmdRequest(this);
            aclinkMsgCmdRequest.setRestCallback(new RestCallback() {
                @Override
                public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                    if (restRequestBase==null||restResponseBase==null){
                        return false;
                    }

                    ActivingRestResponse response = (ActivingRestResponse) restResponseBase;
                    DoorMessage doorMessage = response.getResponse();
                    if (doorMessage != null) {
                        AclinkMessage message = doorMessage.getBody();
                        if (message != null) {
                            String encrypted = message.getEncrypted();
                            if (encrypted != null) {
                                AclinkController.instance().getMsg(AclinkMsgActivity.this, mDevice, encrypted, AclinkMsgActivity.this);
                            }
                        }
                    }
                    return false;
                }

                @Override
                public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String message) {
                    return false;
                }

                @Override
                public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

                }
            });
            executeRequest(aclinkMsgCmdRequest.call());
        }
    }

    private void loadData() {
        mFinishCount = 0;

        GetDoorAccessAdminInfoCommand command = new GetDoorAccessAdminInfoCommand();
        // The server finds the door record by the device MAC used as the hardware id.
        command.setHardwareId(mDevice.getMac());
        GetDoorAccessAdminInfoRequest request = new GetDoorAccessAdminInfoRequest(this, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                if (restResponseBase == null) {
                    return false;
                }
                GetDoorAccessAdminInfoRestResponse response = (GetDoorAccessAdminInfoRestResponse) restResponseBase;
                // A null body is treated as lacking permission rather than as a network failure.
                mDoorAccessDTO = response.getResponse();
                if (mDoorAccessDTO!=null){
                    String name = mDoorAccessDTO.getDisplayName();
                    String address = mDoorAccessDTO.getAddress();
                    String description = mDoorAccessDTO.getDescription();
                    // The key is cached here for the open-door button; other fields are cached for
                    // the sub-screens.
                    mKey = mDoorAccessDTO.getLocalAesKey();

                    mDetailsData = GsonHelper.toJson(mDoorAccessDTO);
                    mDoorId = mDoorAccessDTO.getId();
                    mTvName.setText(name);
                    // An empty address or description is shown as the placeholder "无" instead of a
                    // blank label.
                    mTvAddress.setText(Utils.isNullString(address)?"无":address);
                    mTvDescription.setText(Utils.isNullString(description)?"无":description);
                    mAclinkServerDto = mDoorAccessDTO.getServer();

                    mUiProgress.loadingSuccess();
                }else{
                    mUiProgress.error(R.drawable.uikit_blankpage_only_inside_icon, "抱歉，您没有足够的权限", "重新激活");
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int errorCode, String message) {
                // Falls back to a generic failure text when the server sends no message.
                mUiProgress.error(R.drawable.uikit_blankpage_only_inside_icon, Utils.isNullString(message) ? "加载失败" : message, "重新激活");
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {
                // A request that gets no answer (no network) ends here, not in onRestError.
                if (restState == RestRequestBase.RestState.QUIT) {
                    // No button label is passed here, unlike the other two error pages.
                    mUiProgress.error(R.drawable.uikit_blankpage_only_inside_icon, "加载失败", null);
                }
            }
        });
        executeRequest(request.call());
    }

    /**
     * Asks for confirmation before re-activating, because the dialog warns that the old door
     * record and its authorizations will be removed.
     */
    private void activeCheck() {
        if (mCheckDialog == null) {
            List<BottomDialogItem> list = new ArrayList<>(1);
            list.add(new BottomDialogItem(INDEX_AGAIN, "重新激活", INDEX_AGAIN));
            mCheckDialog = new BottomDialog(this, list, item -> {
                // cancel item
                if (item.id == 65536) {
                    return;
                }
                if (item.id == INDEX_AGAIN) {
                    // Starts re-activation for the same device; a successful result is expected
                    // back as an ActiveResultEvent, which closes this screen.
                    AclinkActiveActivity1.actionActivity(this, mDevice, INDEX_AGAIN);
                }
            });
            mCheckDialog.setMessage("重新激活后原有门禁对象将被删除，已配置门禁的授权将全部失效，确定操作？");
        }
        mCheckDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event) {
        // Only a successful re-activation closes the screen, since the data shown here then no
        // longer matches the device.
        if (event != null && event.isSuccess()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConfigEvent(WifiConfig event) {
        if (event != null) {
            // Keeps the SSID from the Wi-Fi screen so that reopening that screen shows the new
            // value.
            mOldSsid = event.getWifiSsid();
        }
    }

    private void updateLoaction(long id, double longitude, double latitude, String address) {
        showProgress("正在更新...");

        UpdateDoorAccessCommand cmd = new UpdateDoorAccessCommand();
        cmd.setId(id);
        cmd.setLongitude(longitude);
        cmd.setLatitude(latitude);
        cmd.setAddress(address);

        UpdateDoorAccessRequest request = new UpdateDoorAccessRequest(this, cmd);
        request.setRestCallback(new RestCallback() {

            @Override
            public boolean onRestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
                hideProgress();
                if (restRequestBase == null || restResponseBase == null) {
                    return false;
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase restRequestBase, int i, String s) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

            }
        });
        executeRequest(request.call());
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; the branches that depend on loaded data check mDetailsData, mKey,
        // mDoorId or mDoorAccessDTO first.
        if (view.getId() == R.id.layout_show_details) {
            if (mDetailsData != null) {
                AclinkDetailsMsgActivity1.actionActivity(this, mDevice, mDetailsData);
            } else {
                ToastManager.showToastShort(this, "暂无详情");
            }
        } else if (view.getId() == R.id.tv_bt_open) {
            if (mKey == null) {
                ToastManager.show(this, "无门禁钥匙");
            }else {
                // The progress shown here is hidden by aclinkControl, onDisConnected or
                // onConnectFail, whichever callback the controller fires.
                showProgress("正在开门...");
                AclinkController.instance().openDoor(this, mDevice, mKey, this);
            }
        } else if (view.getId() == R.id.tv_bt_active) {
            activeCheck();
        } else if (view.getId() == R.id.layout_wifi_setting) {
            // The Wi-Fi screen needs a real door id, so an unloaded record (id 0) is refused.
            if (mDoorId != 0) {
                AclinkWifiActivity.actionActivity(this, mDevice, mOldSsid, mDoorId);
            } else {
                ToastManager.showToastShort(this, "门禁信息不能为空");
            }
        } else if (view.getId() == R.id.layout_name || view.getId() == R.id.tv_name) {
            //--修改门禁名称
            AclinkModifyActivity.actionActivityForResult(this, mDevice, mDoorId,REQUEST_MODIFY_NAME, mTvName.getText().toString().trim(), REQUEST_MODIFY_NAME);
        } else if (view.getId() == R.id.layout_location || view.getId() == R.id.tv_address) {
            //--修改门禁位置
            if (mDoorAccessDTO != null) {
                // Null coordinates become 0.0 and a null address becomes "" before they are
                // bundled for the locate screen.
                String strAddress = Utils.isNullString(mDoorAccessDTO.getAddress()) ? "" : mDoorAccessDTO.getAddress();
                double latitude = mDoorAccessDTO.getLatitude()==null?0.0d:mDoorAccessDTO.getLatitude();
                double longitude = mDoorAccessDTO.getLongitude()==null?0.0d:mDoorAccessDTO.getLongitude();

                Bundle bundle = LocateAddressActivity.buildBundle(strAddress, latitude, longitude);
                LocateAddressActivity.actionActivity(this, bundle, true);
            } else {
                ToastManager.showToastShort(this, "暂无门禁位置信息");
            }
        } else if (view.getId() == R.id.layout_desc || view.getId() == R.id.tv_description) {
            AclinkModifyActivity.actionActivityForResult(this, mDevice, mDoorId,REQUEST_MODIFY_DESC, mTvDescription.getText().toString().trim(), REQUEST_MODIFY_DESC);
        } else if (view.getId() == R.id.layout_server) {
            // A missing server record gives id 0, and mOldServer may still be null if no
            // device-info reply was parsed.
            long mAclinkServerDtoId = mAclinkServerDto==null?0L:mAclinkServerDto.getId();
            AclinkServerActivity.actionActivity(this, mDevice, mDoorId,mOldServer,mAclinkServerDtoId);
        } else if (view.getId() == R.id.layout_version) {
            AclinkUpgradeActivity.actionActivity(this, mDevice, mDoorId,mDevice.getVersion(),"3.0.0.0");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the labels keep their old
        // text.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String content = data.getStringExtra("content");
            if (requestCode == REQUEST_MODIFY_NAME) {
                //--修改门禁名称
                if (content != null) {
                    mTvName.setText(content);
                }
            } else if (requestCode == REQUEST_MODIFY_DESC) {
                //--修改门禁描述
                if (content != null) {
                    mTvDescription.setText(content);
                }
            }
        }
    }

    @Override
    public void aclinkControl(BleDevice device, byte cmdId, int code, String result) {
        // Any controller result ends the open-door progress, whether it succeeded or not.
        hideProgress();
        // 0 无
        // 1 无错误
        // 2 通用错误
        // 3 命令ID错误
        // 4 PB解析错误
        // 5 数据字段错误
        // 6 过期时间错误
        // 7 验签错误
        // 0x200 开门指令 密钥错误

        if (cmdId == 8 && code == 0) {
            // Command 8 counts as success with code 0, while commands 2 to 5 count only with code
            // 1; each success shows a toast and plays the open-door sound once.
            ToastManager.showToastShort(this, "开门成功！");
            MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
        } else if ((cmdId == 2 || cmdId == 3 || cmdId == 4 || cmdId == 5) && code == 1) {
            ToastManager.showToastShort(this, "开门成功！");
            MediaPlayer mMediaPlayer = MediaPlayer.create(this, R.raw.zl_opendoor);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();
        } else if (cmdId == 15 && code == 1) {
            if (result != null) {
                try {
                    // The result is a Base64 protobuf AclinkMessage; only its device info is read,
                    // for the SSID and the WebSocket server URL.
                    AclinkProtos.AclinkMessage test = AclinkProtos.AclinkMessage.parseFrom(Base64.decode(result, Base64.NO_WRAP));
                    AclinkProtos.DeviceInfo info = test.getDeviceInfo();
                    String wsServerUrl = new String(info.getWsServerUrl().toByteArray());
                    mOldSsid = new String(info.getWifiGatewaySsid().toByteArray());
                    if (!Utils.isNullString(wsServerUrl)) {
                        if (wsServerUrl.contains("ws")) {
                            String str = "ws://";
                            String newStr = "wss://";
                            if (wsServerUrl.contains("wss")) {
                                mOldServer = wsServerUrl.replace(newStr, "");
                            } else {
                                mOldServer = wsServerUrl.replace(str, "");
                            }
                            int index = mOldServer.indexOf("/");
                            if (index != -1) {
                                mOldServer = mOldServer.substring(0, index);
                            }
                        } else {
                            // A URL without "ws" is only cut at its first "/".
                            mOldServer = wsServerUrl;
                            int index = mOldServer.indexOf("/");
                            if (index != -1) {
                                mOldServer = wsServerUrl.substring(0, index);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; mOldServer keeps its earlier value, but
                    // mOldSsid may already have been replaced if the failure came after it was
                    // read.
                    Log.i(TAG, e.toString());
                }
            }
        }
    }

    @Override
    public void onConnectSuccess(BleDevice device, int cmdId) {

    }

    @Override
    public void onDisConnected(boolean isConnected, BleDevice device, int cmdId) {
        // Disconnecting also clears the progress, so a dropped link does not leave the dialog
        // spinning.
        hideProgress();
    }

    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.show(this, "蓝牙连接失败！");
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // UiProgress error callback: the re-activate option is offered whenever the load ends in
        // error.
        activeCheck();
    }

}
