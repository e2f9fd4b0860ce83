/*
 * Drives the admin-side activation of a Bluetooth access-control device, in one of two flows
 * chosen by BleDevice.isNew(). For a new device, "next" posts the form to the server
 * (REQUEST_ACTIVINGV2), the returned encrypted data is written to the device over Bluetooth, and a
 * device reply of control 0x01 with data 1 uploads the activation record (REQUEST_ACTIVEDV2). For
 * an older device, "start" sends a local activation command first; the device's control 1 reply
 * triggers the server-key request (REQUEST_ACTIVING), that key goes back to the device, and its
 * control 2 reply uploads the record (REQUEST_ACTIVED). The form's owner fields depend on the
 * static TypeConst.curType and TypeConst.sceneModel, and choosing a project rewrites
 * TypeConst.sceneModel. Bluetooth replies arrive through aclinkControl and server replies through
 * onRestComplete, and both end in the success screen.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.support.qrcode.Encoder;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.common.TypeConst;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.SceneModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.DoorAccessActiveV2Request;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.request.DoorAccessActivingV2Request;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.DoorAccessActivedRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.DoorAccessActivingRequest;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CmdUtil;
import com.taltevo.android.vendor.modual.accesscontrol.userside.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AclinkMessage;
import com.taltevo.rest.aclink.ActivingRestResponse;
import com.taltevo.rest.aclink.ActivingV2RestResponse;
import com.taltevo.rest.aclink.DoorAccessActivedCommand;
import com.taltevo.rest.aclink.DoorAccessActivingCommand;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.aclink.DoorMessage;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens to its own views, to AclinkController replies and to its REST requests, so its callbacks
 * carry the activation steps forward; mActivingId and mActiveData keep what one step returns for
 * the next.
 */
public class AclinkActiveActivity extends BaseFragmentActivity implements View.OnClickListener, AclinkController.AclinkControlCallback, RestCallback {

    private static final String TAG = AclinkActiveActivity.class.getSimpleName();
    private TextView mTvLocation;
    private LinearLayout mLayoutAddress;
    private LinearLayout mLayoutActiveTips;

    private LinearLayout mLayoutActive;

    /**
     * Intent extra keys; actionActivity writes them and parseArguments reads them back, so the two
     * must stay in step.
     */
    private static final String EXTRA_DEVICE = "device";
    private static final String EXTRA_ACTIVE_TYPE = "active_type";
    private BleDevice mDevice;
    private String mLocationAddress;
    private double mLocationLongitude;
    private double mLocationLatitude;
    private CleanableEditText mEtName;
    private ImageView mImgQr;
    private TextView mTvTips;
    private TextView mOwnerCompany;//当前所属公司
    private LinearLayout mLayoutOfficeLocation;
    private TextView mTvCompanySite;//办公地点

    private TextView mTvNext;
    private TextView mTvStartActive;
    private CleanableEditText mEtDescription;
    /**
     * Activity request codes for the chooser screens, handled in onActivityResult; they are a
     * separate numbering from the REST request ids below, even where the values match.
     */
    private static final int REQUEST_ACTIVITY_CHOOSE_SITE = 1;
    private static final int REQUEST_ACTIVITY_CHOOSE_GROUP = 2;
    private static final int REQUEST_ACTIVITY_CHOOSE_BUILDING = 3;
    private static final int REQUEST_ACTIVITY_CHOOSE_FLOOR = 4;
    private static final int REQUEST_ACTIVITY_CHOOSE_PROJECT = 5;
    /**
     * Integer.MIN_VALUE (-2147483648, widened to long) means "not chosen yet"; the send paths
     * refuse to continue while this field or mBuildingId still holds it.
     */
    private long mCompanySiteId = Integer.MIN_VALUE;
    private LinearLayout mLayoutProject;
    private LinearLayout mLayoutBuilding;
    private LinearLayout mLayoutFloor;

    private TextView mTvroject;
    private TextView mTvBuilding;
    private TextView mTvFloor;
    private long mBuildingId = Integer.MIN_VALUE;
    private int mFloorNum;
    private LinearLayout mLayoutGroup;
    private TextView mTvGroup;
    private long mGroupId;

    private View mLine;
    /**
     * Starts as the "not chosen" value; set from the floor chooser and reset whenever the building
     * or the project changes.
     */
    private int mChoosenFloor = Integer.MIN_VALUE;
    private long mChoosenCommunityId = Integer.MIN_VALUE;
    /**
     * Door id returned by the activing response in either flow, then sent as the door id in the
     * activation record; it stays 0 if no door message came back.
     */
    private long mActivingId;
    private TextView mTvRelative;

    /**
     * REST request ids that onRestComplete switches on; 1 and 2 belong to the older-device flow, 3
     * and 4 to the new-device flow.
     */
    private static final int REQUEST_ACTIVING = 1;
    private static final int REQUEST_ACTIVED = 2;
    private static final int REQUEST_ACTIVINGV2 = 3;
    private static final int REQUEST_ACTIVEDV2 = 4;
    private String mChoosenCommunityName;
    /**
     * Values passed as the active type; any other value, such as the default 0 from
     * parseArguments, matches neither branch, so no title is set and no tip content is filled in.
     */
    public final static int TYPE_ACTIVE_BT = 1;
    public final static int TYPE_ACTIVE_QR = 2;
    private int mActiveType;
    /**
     * Encrypted payload from the REQUEST_ACTIVINGV2 response; it is written to a new device over
     * Bluetooth or shown as a QR code, so it stays null until that response arrives.
     */
    private String mActiveData;
    private View mLine1;
    private View mLine2;


    /**
     * Launches this screen with the device and the activation mode (1 for Bluetooth, 2 for QR
     * scan), stored under the extra keys that parseArguments reads.
     */
    public static void actionActivity(Context context, BleDevice device, int activeType) {
        Intent intent = new Intent(context, AclinkActiveActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_ACTIVE_TYPE, activeType);//蓝牙激活 or 扫码激活
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aclink_active);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2F).init();
        parseArguments();
        initView();
    }

    /**
     * Must run before initView, which picks the title from mActiveType.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        mDevice = intent.getParcelableExtra(EXTRA_DEVICE);
        mActiveType = intent.getIntExtra(EXTRA_ACTIVE_TYPE, 0);
    }

    /**
     * Binds the views and sets the title from mActiveType, then shows either the project, building
     * and floor rows or the office-location row, depending on TypeConst.curType.
     */
    private void initView() {
        if (mActiveType == TYPE_ACTIVE_BT) {
            setTitle("蓝牙激活");
        } else if (mActiveType == TYPE_ACTIVE_QR) {
            setTitle("扫码激活");
        }
        mLayoutActiveTips = findViewById(R.id.layout_active_tips);
        mLayoutActive = findViewById(R.id.layout_active);
        mLayoutAddress = findViewById(R.id.layout_address);
        mTvLocation = findViewById(R.id.tv_location);
        mLayoutOfficeLocation = findViewById(R.id.layout_office_location);
        mLayoutGroup = findViewById(R.id.layout_group);
        mTvNext = findViewById(R.id.btn_next);
        mTvStartActive = findViewById(R.id.btn_start_active);
        mEtName = findViewById(R.id.et_name);
        mLayoutProject = findViewById(R.id.layout_project);
        mTvroject = findViewById(R.id.tv_project);
        mLayoutBuilding = findViewById(R.id.layout_building);
        mLayoutFloor = findViewById(R.id.layout_floor);
        mEtDescription = findViewById(R.id.et_description);
        mTvCompanySite = findViewById(R.id.tv_company_site);
        mTvGroup = findViewById(R.id.tv_group);
        mTvBuilding = findViewById(R.id.tv_building);
        mImgQr = findViewById(R.id.img_qr);
        mTvTips = findViewById(R.id.tv_tips);
        mLine = findViewById(R.id.view_line);

        mOwnerCompany = findViewById(R.id.tv_owner_company);//当前所属的公司
        mLine1 = findViewById(R.id.line1);
        mLine2 = findViewById(R.id.line2);
        mTvFloor = findViewById(R.id.tv_floor);
        mTvRelative = findViewById(R.id.tv_relative);
        /**
         * 名称边框输入限制
         */
        ValidatorUtil.lengthFilter(this, mEtName, 26, "最多输入26字符");
        // Opens the address picker; the picked address comes back through onAddressEvent, not
        // through onActivityResult.
        mTvLocation.setOnClickListener(v -> LocateAddressActivity.actionActivity(AclinkActiveActivity.this, new Bundle(), false));
        mLayoutAddress.setOnClickListener(this);
        mLayoutOfficeLocation.setOnClickListener(this);
        mLayoutGroup.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvStartActive.setOnClickListener(this);
        mTvBuilding.setOnClickListener(this);
        mLayoutFloor.setOnClickListener(this);
        mLayoutProject.setOnClickListener(this);
        mTvRelative.setOnClickListener(this);

        // curType 0 is project mode, which needs project, building and floor; any other value
        // needs an office location instead. Both modes show the scene name of TypeConst.sceneModel
        // when one is set.
        if (TypeConst.curType == 0) {//表示当前是在项目中
            mLayoutOfficeLocation.setVisibility(View.GONE);
            mLayoutProject.setVisibility(View.VISIBLE);
            mLayoutBuilding.setVisibility(View.VISIBLE);
            mLayoutFloor.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
            if (TypeConst.sceneModel != null) {
                if (TypeConst.sceneModel.getSceneName() != null) {
                    mOwnerCompany.setText(TypeConst.sceneModel.getSceneName());//设置项目名称

                }
            }
        } else {
            mLayoutOfficeLocation.setVisibility(View.VISIBLE);
            mLayoutProject.setVisibility(View.GONE);
            mLayoutBuilding.setVisibility(View.GONE);
            mLayoutFloor.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
            if (TypeConst.sceneModel != null) {
                if (TypeConst.sceneModel.getSceneName() != null) {
                    mOwnerCompany.setText(TypeConst.sceneModel.getSceneName());//设置项目名称

                }
            }
        }

    }

    /**
     * Older-device flow: builds the activing command from the hardware id and the key the device
     * reported (passed in as encryptAesKey), and sends it as REQUEST_ACTIVING. It returns without
     * sending if a required owner choice is still missing.
     */
    private void getServerKey(String hardware, String name, String displayName, String address, String description, String encryptAesKey) {

        DoorAccessActivingCommand cmd = new DoorAccessActivingCommand();
        cmd.setHardwareId(hardware);
        // Older devices always report this fixed firmware string, whereas activingV2 prefers the
        // version the device itself gives.
        cmd.setFirwareVer("3.0.1.8");
        cmd.setRsaAclinkPub(encryptAesKey);//rsa秘钥还是aes密钥
        // In project mode the owner is the chosen project with owner type 0; otherwise the owner
        // comes from TypeConst.sceneModel, which must be non-null here.
        if (TypeConst.curType == 0) {//表示当前是在项目中
            if (mChoosenCommunityId == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请选择所属项目");
                return;
            }

            if (mBuildingId == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请选择所属楼栋");
                return;
            }

            if (mChoosenFloor == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请选择所属楼层");
                return;
            }

            cmd.setOwnerType((byte) 0);
            cmd.setOwnerId(mChoosenCommunityId);
        } else {
            if (mCompanySiteId == Integer.MIN_VALUE) {
                ToastManager.show(this, "请选择办公地点");
                return;
            }
            cmd.setOwnerType(TypeConst.sceneModel.getOwnerType());
            cmd.setOwnerId(TypeConst.sceneModel.getOwnerId());
        }
        // Here the group id is always sent, even 0; activingV2 sends it only when it is non-zero.
        cmd.setGroupId(mGroupId);
        if (name != null) {
            cmd.setName(name);
        }
        if (displayName != null) {
            cmd.setDisplayName(displayName);
        }
        if (address != null) {
            cmd.setAddress(address);
        }
        if (description != null) {
            cmd.setDescription(description);
        }

        // The reply comes to onRestComplete under REQUEST_ACTIVING, where its encrypted key is
        // passed on to the device.
        DoorAccessActivingRequest request = new DoorAccessActivingRequest(this, cmd);
        request.setId(REQUEST_ACTIVING);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Uploads the older-device activation record with the current time and the device-returned
     * content; it sends nothing and only logs when the door id is 0 or the hardware id is null.
     */
    private void recordActived(long doorId, String hardwareId, String encryAesKey) {
        if (0 != doorId && null != hardwareId) {
            DoorAccessActivedCommand cmd = new DoorAccessActivedCommand();
            cmd.setDoorId(doorId);
            cmd.setHardwareId(hardwareId);
            cmd.setTime(System.currentTimeMillis());
            cmd.setContent(encryAesKey);

            DoorAccessActivedRequest request = new DoorAccessActivedRequest(this, cmd);
            request.setId(REQUEST_ACTIVED);
            request.setRestCallback(this);
            executeRequest(request.call());
        } else {
            ELog.i(TAG, "recordActived..参数为空");
        }
    }


    //新版门禁：向服务器请求激活数据
    private void activingV2() {
        // New-device flow, step one: reads and trims the form and checks the name before any
        // request is built; each failed check shows a toast and returns without a request.
        String description = mEtDescription.getText().toString().trim();
        String name = mEtName.getText().toString().trim();

        if (Utils.isNullString(name)) {
            ToastManager.showToastShort(this, "名字不能为空");
            return;
        }

        DoorAccessActivingV2Command cmd = new DoorAccessActivingV2Command();
        cmd.setHardwareId(mDevice.getMac());

        // Uses the firmware version the device reports when it is non-empty, and falls back to the
        // fixed string otherwise.
        if (mDevice != null && !TextUtils.isEmpty(mDevice.getVersion())) {
            cmd.setFirwareVer(mDevice.getVersion());
        } else {
            cmd.setFirwareVer("3.0.1.8");
        }

        cmd.setName(name);//设置名字
        cmd.setDisplayName(name);
        cmd.setDescription(description);//描述
        cmd.setAddress(mLocationAddress);//地址

        // A group id of 0 means no receiver was chosen, so the field is left unset.
        if (mGroupId != 0) {
            cmd.setGroupId(mGroupId);
        }

        // Unlike the older flow, project mode also sends the building id and the floor, and office
        // mode sends the chosen site as the address id.
        if (TypeConst.curType == 0) {//表示当前是在项目中
            if (mChoosenCommunityId == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请选择所属项目");
                return;
            }

            if (mBuildingId == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请选择所属楼栋");
                return;
            }

            if (mChoosenFloor == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请选择所属楼层");
                return;
            }

            cmd.setOwnerType((byte) 0);
            cmd.setOwnerId(mChoosenCommunityId);
            cmd.setBuilidngId(mBuildingId);
            // Floor goes out as text, so floor 5 becomes "5".
            cmd.setFloorNum(mChoosenFloor+"");
        } else {
            if (mCompanySiteId == Integer.MIN_VALUE) {
                ToastManager.show(this, "请选择办公地点");
                return;
            }
            cmd.setOwnerType(TypeConst.sceneModel.getOwnerType());
            cmd.setOwnerId(TypeConst.sceneModel.getOwnerId());
            cmd.setAddressId(mCompanySiteId);
        }

        // The progress dialog stays up until onRestComplete or onRestError hides it.
        showProgress("加载中...");
        DoorAccessActivingV2Request request = new DoorAccessActivingV2Request(this, cmd);
        request.setId(REQUEST_ACTIVINGV2);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * New-device flow, last step: called from aclinkControl once the device confirms it accepted
     * mActiveData; it posts the record for mActivingId and the device MAC as REQUEST_ACTIVEDV2,
     * without a content field.
     */
    private void activeV2() {
        showProgress("开始上传激活记录...");
        DoorAccessActivedCommand cmd = new DoorAccessActivedCommand();
        cmd.setDoorId(mActivingId);
        cmd.setHardwareId(mDevice.getMac());
        cmd.setTime(System.currentTimeMillis());
        DoorAccessActiveV2Request request = new DoorAccessActiveV2Request(this, cmd);
        request.setId(REQUEST_ACTIVEDV2);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 显示二维码
     *
     * @param data
     * @param imgQrCode
     */
    private void displayQrImage(String data, ImageView imgQrCode) {
        // Renders data as a 400-pixel QR bitmap with a white margin of 10, no transparency and no
        // logo. Null data clears the image, a null bitmap leaves the old image in place, and any
        // encoder exception is only logged.
        try {
            if (null != imgQrCode) {
                if (null != data) {
                    int iImgW = 400;
                    int iInWhite = 10;
                    boolean bTrans = false, bLogo = false;
                    Bitmap resIcon = null;
                    Bitmap bit = Encoder.createQRCodeBitmap(data, iImgW, iInWhite, bTrans, resIcon, 0, bLogo);
                    if (null != bit) {
                        imgQrCode.setImageBitmap(bit);
                    }
                } else {
                    imgQrCode.setImageBitmap(null);
                }
            }
        } catch (Exception e) {
            ELog.i(TAG, "displayQrImage.." + e.toString());
        }
    }


    /**
     * EventBus delivers the picked address on the main thread, so the label can be updated here
     * directly; the stored address feeds both activation commands.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        if (address != null) {
            mLocationAddress = address.getAddress();
            mLocationLatitude = address.getLatitude();
            mLocationLongitude = address.getLongitude();
            mTvLocation.setText(mLocationAddress);
        }
    }


    /**
     * Every chooser returns its choice as "name" and "id" extras; an id missing from the result
     * reads as 0. Cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            long ownerId = data.getLongExtra("id", 0);
            switch (requestCode) {
                case REQUEST_ACTIVITY_CHOOSE_SITE://办公地点
                    mCompanySiteId = ownerId;
                    mTvCompanySite.setText(name);
                    break;
                // Choosing a different building stores its floor count for the floor chooser and
                // clears the chosen floor; choosing the same building again keeps the floor.
                case REQUEST_ACTIVITY_CHOOSE_BUILDING:
                    if (mBuildingId != ownerId) {
                        mBuildingId = ownerId;
                        mTvBuilding.setText(name);
                        mFloorNum = data.getIntExtra("floorNum", 0);
                        mChoosenFloor = Integer.MIN_VALUE;
                        mTvFloor.setText("未设置");
                    }
                    break;
                case REQUEST_ACTIVITY_CHOOSE_FLOOR:
                    // The floor comes back in the long "id" extra and is narrowed to int, so floor
                    // 12 is shown as "12层".
                    mChoosenFloor = (int) ownerId;
                    mTvFloor.setText(mChoosenFloor + "层");
                    break;
                // Only a different project resets the form: TypeConst.sceneModel is replaced with
                // owner type 0 and the new id, so later choosers and commands that read the scene
                // model see this project, and building and floor go back to "not chosen".
                case REQUEST_ACTIVITY_CHOOSE_PROJECT:
                    if (ownerId != mChoosenCommunityId) {
                        mChoosenCommunityId = ownerId;
                        mChoosenCommunityName = name;
                        SceneModel model = new SceneModel();
                        model.setOwnerType((byte) 0);
                        model.setOwnerId(mChoosenCommunityId);
                        model.setSceneName(mChoosenCommunityName);
                        TypeConst.sceneModel = model;
                        if (name != null) {
                            mTvroject.setText(name);
                        }
                        mBuildingId = Integer.MIN_VALUE;
                        mTvBuilding.setText("未设置");
                        mChoosenFloor = Integer.MIN_VALUE;
                        mTvFloor.setText("未设置");
                    }
                    break;
                // The receiver's id becomes mGroupId, which both activation commands send.
                case REQUEST_ACTIVITY_CHOOSE_GROUP://领用人
                    mGroupId = ownerId;
                    mTvGroup.setText(name);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * While the tip panel is showing, back returns to the form instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mLayoutActiveTips.getVisibility() == View.VISIBLE) {
            mLayoutActiveTips.setVisibility(View.GONE);
            mLayoutActive.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches by view id; the building and floor rows check their prerequisites first, and
     * "next" and "start" split on device age and activation mode.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_address || v.getId() == R.id.tv_location) {
            LocateAddressActivity.actionActivity(this, null, false);
        } else if (v.getId() == R.id.layout_group) {//领用人
            // In project mode the receiver list is scoped to the chosen project, so one must be
            // picked first; otherwise it is scoped to TypeConst.sceneModel.
            if (TypeConst.curType == 0) {//表示当前是在项目中
                long ownerId = mChoosenCommunityId;
                if (ownerId == Integer.MIN_VALUE) {
                    ToastManager.show(this, "请先选择所属项目");
                    return;
                }
                AclinkChooseActivity.actionActivityForRequest(this, 2, mDevice, (byte) 0, ownerId, REQUEST_ACTIVITY_CHOOSE_GROUP);
            } else {
                AclinkChooseActivity.actionActivityForRequest(this, 2, mDevice, TypeConst.sceneModel.getOwnerType(), TypeConst.sceneModel.getOwnerId(), REQUEST_ACTIVITY_CHOOSE_GROUP);
            }
        } else if (v.getId() == R.id.layout_office_location) {//办公地点
            AclinkChooseActivity.actionActivityForRequest(this, 1, mDevice, TypeConst.sceneModel.getOwnerType(), TypeConst.sceneModel.getOwnerId(), REQUEST_ACTIVITY_CHOOSE_SITE);
        } else if (v.getId() == R.id.layout_project) {
            AclinkChooseActivity.actionActivityForRequest(this, 5, mDevice, TypeConst.sceneModel.getOwnerType(), TypeConst.sceneModel.getOwnerId(), REQUEST_ACTIVITY_CHOOSE_PROJECT);
        } else if (v.getId() == R.id.btn_next) {

            // A new device must first get its activation data from the server, so "next" sends the
            // request and the tip panel appears only after the reply. An older device goes
            // straight to the tip panel.
            if (mDevice != null) {
                if (mDevice.isNew()) {
                    activingV2();
                } else {
                    mLayoutActiveTips.setVisibility(View.VISIBLE);
                    mLayoutActive.setVisibility(View.GONE);
                    if (mActiveType == TYPE_ACTIVE_BT) {
                        mImgQr.setImageResource(R.drawable.entrance_guard_management_activation_diagram_img);
                        mTvTips.setText("请长按门禁硬件设备上的激活按钮3秒以上，直至指示灯闪烁");
                        mTvStartActive.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.VISIBLE);
                    } else if (mActiveType == TYPE_ACTIVE_QR) {
                        displayQrImage(mActiveData, mImgQr);
                        mImgQr.setImageResource(R.drawable.entrance_guard_management_activation_diagram_img);
                        mTvTips.setText("请使用待激活门禁读头扫描以上二维码");
                        mTvStartActive.setVisibility(View.GONE);
                        mLine.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastManager.showToastShort(this, "门禁为空");
            }
        } else if (v.getId() == R.id.btn_start_active) {
            // Only Bluetooth mode acts here; in QR mode the start button is hidden and the device
            // reads the QR code itself.
            if (mActiveType == TYPE_ACTIVE_BT) {
                // A new device is sent the server-issued mActiveData; an older device is sent the
                // locally built activation command as Base64 without line breaks.
                if (mDevice.isNew()) {
                    showProgress("开始激活");
                    AclinkController.instance().active(this, mDevice, mActiveData, this);
                } else {
                    showProgress("加载中...");
                    byte[] activeCmd = CmdUtil.activeCmd();
                    String strActiveCmd = Base64.encodeToString(activeCmd, Base64.NO_WRAP);
                    AclinkController.instance().active(this, mDevice, strActiveCmd, this);
                }
            }
        } else if (v.getId() == R.id.tv_building) {
            // The building chooser is scoped to the chosen project id, so a project must be chosen
            // first.
            if (mChoosenCommunityId == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请先选择项目");
                return;
            }
            // Request code 3 is REQUEST_ACTIVITY_CHOOSE_BUILDING, which onActivityResult handles;
            // 6 is the chooser's TYPE_CHOOSE_BUILDING.
            AclinkChooseActivity.actionActivityForRequest(this, 3, mDevice, TypeConst.sceneModel.getOwnerType(), mChoosenCommunityId, 6);
        } else if (v.getId() == R.id.layout_floor) {
            // The floor chooser needs the floor count of a chosen building, which in turn needs a
            // chosen project.
            if (mChoosenCommunityId == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请先选择所属项目");
                return;
            }

            if (mBuildingId == Integer.MIN_VALUE) {
                ToastManager.showToastShort(this, "请先选择所属楼栋");
                return;
            }
            // The floor chooser is given the selected building's floor count. Request code 4 is
            // REQUEST_ACTIVITY_CHOOSE_FLOOR; 7 is the chooser's TYPE_CHOOSE_FLOOR.
            AclinkChooseActivity.actionActivityForRequest(this, 4, mFloorNum, 7);
        } else if (v.getId() == R.id.tv_relative) {
            // The relative-search screen is opened with no request code, so its result does not
            // reach onActivityResult.
            SearchRelativeActivity.actionActivity(this);
        }
    }

    /**
     * 控制门禁
     */
    @Override
    public void aclinkControl(BleDevice device, byte control, int data, String sign) {
        // Bluetooth replies from AclinkController, read according to the device's flow. For a new
        // device only control 0x01 counts: data 1 means accepted, and anything else ends the
        // attempt with the code shown.
        if (device != null) {
            if (device.isNew()) {
                if (control == 0x01) {
                    if (data == 1) {
                        activeV2();
                    } else {
                        hideProgress();
                        ToastManager.showToastShort(this, "激活失败.." + data);
                    }
                }
            } else {
                // For an older device, control 1 is the reply to the local activation command, and
                // sign carries the key passed to the server. Control 2 is the reply to
                // initServerKey, and data 0 means success.
                switch (control) {
                    case 1:
                        // The name is checked again here because this step starts the server
                        // request; an empty name stops the flow with the device already told to
                        // activate.
                        String eusername = mEtName.getText().toString().trim();
                        String edescription = mEtDescription.getText().toString().trim();
                        if (Utils.isNullString(eusername)) {
                            ToastManager.showToastShort(this, "名字不能为空");
                            return;
                        }
                        getServerKey(device.getMac(), eusername, eusername, mLocationAddress, edescription, sign);
                        showProgress("正在向服务器请求初始化");
                        break;
                    case 2:
                        if (0 == data) {
                            if (null != sign) {
                                showProgress("激活成功，向服务器上传激活记录");
                                // Sends the device-returned sign as the record content; when
                                // Utils.isNullString reports it blank, an empty string is sent
                                // instead.
                                recordActived(mActivingId, device.getMac(), Utils.isNullString(sign) ? "" : sign);
                            }
                        } else {
                            ToastManager.showToastShort(this, "初始化错误" + data);
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }


    /**
     * Any disconnect hides the progress dialog, whatever step was running.
     */
    @Override
    public void onDisConnected(boolean refresh, BleDevice device, int status) {
        hideProgress();
    }


    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.showToastShort(this, "连接失败，重新激活");
    }

    @Override
    public void onConnectSuccess(BleDevice device, int status) {

    }

    /**
     * 网络请求完成时的回调
     *
     * @param request 请求实例
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Routes each server reply by request id. A null response for REQUEST_ACTIVING or
        // REQUEST_ACTIVINGV2 hides the progress dialog and returns false; every other path returns
        // true.
        switch (request.getId()) {
            case REQUEST_ACTIVING:
                if (null == response) {
                    hideProgress();
                    return false;
                } else {
                    showProgress("服务器请求成功，开始初始化");
                    // Keeps the door id for recordActived and hands the encrypted key to the
                    // device; aclinkControl then receives that reply under control 2.
                    DoorMessage doorMessage = ((ActivingRestResponse) response).getResponse();
                    if (null != doorMessage) {
                        mActivingId = doorMessage.getDoorId();
                        AclinkMessage message = doorMessage.getBody();
                        if (null != message) {
                            String aesKey = message.getEncrypted();
                            if (null != aesKey) {
                                AclinkController.instance().initServerKey(this, mDevice, aesKey, this);
                            }
                        }
                    }
                }
                break;
            // Both record uploads end the same way: the success screen gets the typed name, or the
            // device name when the field is blank, and this screen closes.
            case REQUEST_ACTIVED:

                hideProgress();
                String name = mEtName.getText().toString().trim();
                AclinkActiveSuccessActivity.actionActivity(this, mDevice, Utils.isNullString(name) ? mDevice.getName() : name);
                finish();
                break;
            // Keeps the door id and the encrypted payload, then switches to the tip panel. In
            // Bluetooth mode the start button sends the payload; in QR mode it is drawn as a code
            // for the device to scan.
            case REQUEST_ACTIVINGV2:
                hideProgress();
                if (response == null) {
                    return false;
                }
                DoorMessage doorMessage1 = ((ActivingV2RestResponse) response).getResponse();
                if (null != doorMessage1) {
                    mActivingId = doorMessage1.getDoorId();
                    AclinkMessage message = doorMessage1.getBody();
                    if (null != message) {
                        mActiveData = message.getEncrypted();
                        mLayoutActiveTips.setVisibility(View.VISIBLE);
                        mLayoutActive.setVisibility(View.GONE);
                        if (mActiveType == TYPE_ACTIVE_BT) {
                            mImgQr.setImageResource(R.drawable.entrance_guard_management_activation_diagram_img);
                            mTvTips.setText("请长按门禁硬件设备上的激活按钮3秒以上，直至指示灯闪烁");
                            mTvStartActive.setVisibility(View.VISIBLE);
                            mLine.setVisibility(View.VISIBLE);
                        } else if (mActiveType == TYPE_ACTIVE_QR) {
                            mImgQr.setImageResource(R.drawable.entrance_guard_management_activation_diagram_img);
                            displayQrImage(mActiveData, mImgQr);
                            mTvTips.setText("请使用待激活门禁读头扫描以上二维码");
                            mTvStartActive.setVisibility(View.GONE);
                            mLine.setVisibility(View.GONE);
                        }
                    }
                }

                break;
            case REQUEST_ACTIVEDV2:
                hideProgress();
                String name2 = mEtName.getText().toString().trim();
                AclinkActiveSuccessActivity.actionActivity(this, mDevice, Utils.isNullString(name2) ? mDevice.getName() : name2);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * 网络请求错误时的回调
     *
     * @param request 请求
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Every error hides the progress dialog. Error code 10001 on REQUEST_ACTIVING shows the
        // "already activated" message and returns true; any other error returns false.
        hideProgress();
        if (request.getId() == REQUEST_ACTIVING) {
            if (request.getErrCode() == 10001) {
                ToastManager.showToastShort(this, "门禁已经被激活过了，您须删除以前的激活记录");
                return true;
            }
        }

        return false;
    }
}
