/*
 * Gathers the details needed to activate a door access device, either over Bluetooth (active type
 * 1) or through a QR code scanned by the reader (active type 2), and passes them as a JSON
 * DoorAccessActivingV2Command to the next step's activity. The fields are filled from three
 * sources: text inputs, event-bus subscriber methods (address, building and floor, office site,
 * alid type, activation result) and onActivityResult (group for request 19, ownership for request
 * 20). The next button checks the fields according to the owner type before building the command.
 * Once ownership is chosen, a matching fragment is swapped into the ownership container. A
 * successful ActiveResultEvent closes the screen.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.modual.address.LocateAddressActivity;
import com.taltevo.android.modual.address.model.Address;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseAlidTypeEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseBuildingEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ChooseEvent;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ActiveModel;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.model.ChooseModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.aclink.AclinkValueOwnerType;
import com.taltevo.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.group.GroupMemberStatus;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//蓝牙门禁激活、扫码门禁激活
public class AclinkActiveActivity1 extends BaseFragmentActivity {
    private TextView mTvActiveTips;
    private CleanableEditText mEtName;
    private TextView mTvLocation;
    private CleanableEditText mEtDesc;
    private TextView mTvGroup;

    private TextView mTvRelative;
    private String mCompanyName;//企业名称

    private long mBuildingId;//所属楼栋
    /**
     * Integer.MIN_VALUE is the "no floor chosen" sentinel checked by the next button for community
     * owners, so floor 0 stays a valid choice.
     */
    private long mFloorNum = Integer.MIN_VALUE;//所属楼层
    private long mGroupId;//选中的组id
    /**
     * 0 means no ownership has been chosen yet; it is set only from the request 20 result.
     */
    private long mOwnerId;
    /**
     * Stays 0 until the request 20 result supplies the owner type, so neither the community nor
     * the enterprise branch matches before then.
     */
    private byte mOwnerType;
    /**
     * -1 means no office site; it is set by a ChooseEvent or by the community address cache scan
     * in onActivityResult.
     */
    private long mCompanySiteId = -1;
    /**
     * 0 means no alid type; only a nonzero value is sent as the communal level.
     */
    private byte mAlidType = 0;

    private BleDevice mBleDevice;
    /**
     * 1 is Bluetooth and 2 is QR. Any other value, including the default 0 when the extra is
     * missing, sets no title and follows the QR path on next.
     */
    private int mActiveType;
    private String mLocationAddress;//选中的地址

    private String mBuildingName;//所属楼栋名称

    /**
     * 启动入口
     *
     * @param activity
     * @param bleDevice
     * @param activeType=1 表示蓝牙激活 --- activeType = 2 表示扫码激活
     */
    public static void actionActivity(Context activity, BleDevice bleDevice, int activeType) {
        // The extra keys must match the ones read back in onCreate.
        Intent intent = new Intent(activity, AclinkActiveActivity1.class);
        intent.putExtra("ble_device", bleDevice);
        intent.putExtra("active_type", activeType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_aclink_active);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();
        Intent intent = getIntent();
        // May be null in QR mode; only Bluetooth mode rejects a null device on next.
        mBleDevice = intent.getParcelableExtra("ble_device");
        mActiveType = intent.getIntExtra("active_type", 0);

        mTvActiveTips = findViewById(R.id.tv_active_tips);
        if (mActiveType == 1) {
            setTitle("蓝牙激活");
            mTvActiveTips.setText("请在下方完善待激活门禁信息，稍后将通过蓝牙激活门禁。");
        } else if (mActiveType == 2) {
            setTitle("扫码激活");
            mTvActiveTips.setText("请在下方完善待激活门禁信息，稍后将通过门禁读头反扫二维码进行激活。");
        }

        mEtName = findViewById(R.id.et_name);
        // Caps the door name at 26 characters and passes the message the helper uses when the
        // limit is hit.
        ValidatorUtil.lengthFilter(this, mEtName, 26, "不超过26个字");

        //选中地址
        LinearLayout locationContainer = findViewById(R.id.location_container);
        mTvLocation = findViewById(R.id.tv_location);
        locationContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The chosen address returns through onAddressEvent, not onActivityResult.
                LocateAddressActivity.actionActivity(AclinkActiveActivity1.this, new Bundle(), false);
            }
        });

        mEtDesc = findViewById(R.id.et_desc);

        //选中组
        LinearLayout groupContainer = findViewById(R.id.group_container);
        mTvGroup = findViewById(R.id.tv_group);
        groupContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {  //进入组列表选择界面
                // For community owners the group list is tied to an owner id, so ownership must be
                // chosen first. Other owner types open the chooser even while the owner id is
                // still 0. Request code 19 is matched in onActivityResult.
                if (mOwnerType == AclinkValueOwnerType.COMMUNITY.getCode()) {
                    if (mOwnerId==0){
                        ToastManager.show(AclinkActiveActivity1.this,"请先选择所属关系");
                    }else {
                        AclinkChooseActivity.actionActivityForRequest(AclinkActiveActivity1.this, 19, mBleDevice, mOwnerType, mOwnerId, 2);
                    }
                }else {
                    AclinkChooseActivity.actionActivityForRequest(AclinkActiveActivity1.this, 19, mBleDevice, mOwnerType, mOwnerId, 2);
                }
            }
        });

        //选中组织
        LinearLayout relativeContainer = findViewById(R.id.relative_container);
        relativeContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) { //点击所属关系 进入查询界面
                SearchRelativeActivity.actionActivity(AclinkActiveActivity1.this);
            }
        });


        // 下一步   点击下一步
        TextView nextTv = findViewById(R.id.btn_next);
        nextTv.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Checks run in order and stop at the first failure with a toast: device
                // (Bluetooth only), name, then owner-specific fields.
                if (mActiveType == 1) {
                    if (mBleDevice == null) {
                        ToastManager.showToastShort(AclinkActiveActivity1.this, "门禁为空");
                        return;
                    }
                }
                String name = mEtName.getText().toString().trim();
                String desc = mEtDesc.getText().toString().trim();
                //检查是否填写名称
                if (Utils.isNullString(name)) {
                    ToastManager.showToastShort(AclinkActiveActivity1.this, "门禁名称不能为空");
                    return;
                }

                // Community owners need owner, building and floor. Every other owner type needs
                // owner and office site.
                if (mOwnerType == AclinkValueOwnerType.COMMUNITY.getCode()) {
                    if (mOwnerId == 0) {
                        ToastManager.showToastShort(AclinkActiveActivity1.this, "请选择所属关系");
                        return;
                    }
                    if (mBuildingId == 0) {
                        ToastManager.showToastShort(AclinkActiveActivity1.this, "请选择所属楼栋");
                        return;
                    }

                    if (mFloorNum==Integer.MIN_VALUE){
                        ToastManager.showToastShort(AclinkActiveActivity1.this, "请选择所属楼层");
                        return;
                    }
                }else {
                    if (mOwnerId==0){
                        ToastManager.showToastShort(AclinkActiveActivity1.this, "请选择所属关系");
                        return;
                    }
                    if (mCompanySiteId==-1){
                        ToastManager.show(AclinkActiveActivity1.this, "请选择办公地点");
                        return;
                    }
                }
                DoorAccessActivingV2Command cmd = new DoorAccessActivingV2Command();
               // The hardware id is set only when a device with a non-empty MAC exists, so QR
               // activation without a device sends none.
               if (mBleDevice != null && !TextUtils.isEmpty(mBleDevice.getMac())) {
                    cmd.setHardwareId(mBleDevice.getMac());
                }

                //版本为空时使用固定值 3.0.1.8
                if (mBleDevice != null && !TextUtils.isEmpty(mBleDevice.getVersion())) {
                    cmd.setFirwareVer(mBleDevice.getVersion());
                }else {
                    cmd.setFirwareVer("3.0.1.8");
                }
                cmd.setName(name);
                cmd.setDisplayName(name);
                if (!Utils.isNullString(desc)) {
                    cmd.setDescription(desc);
                }
                // Left null when no location was picked.
                cmd.setAddress(mLocationAddress);
                // A group id of 0 means no group was chosen, so the field is left unset.
                if (mGroupId!=0){
                    cmd.setGroupId(mGroupId);
                }
                cmd.setOwnerType(mOwnerType);
                cmd.setOwnerId(mOwnerId);
                if (mOwnerType == AclinkValueOwnerType.COMMUNITY.getCode()) {
                    cmd.setBuilidngId(mBuildingId);
                    // The floor is sent as text, e.g. mFloorNum 3 becomes "3".
                    cmd.setFloorNum(mFloorNum+"");
                    // The site id is not checked on this branch, so it may still be -1 if the
                    // cache scan found no active managed address.
                    cmd.setAddressId(mCompanySiteId);
                    if (mAlidType!=0){
                        cmd.setCommunalLevel(mAlidType);
                    }

                } else {
                    cmd.setAddressId(mCompanySiteId);
                    if (mAlidType!=0){
                        cmd.setCommunalLevel(mAlidType);
                    }

                }
                // Bluetooth mode passes the device and the command JSON. Otherwise an ActiveModel
                // carrying display data is built and passed with the command JSON to the QR step.
                if (mActiveType == 1) {
                    AclinkActiveBtNextActivity.actionActivity(AclinkActiveActivity1.this, mBleDevice, GsonHelper.toJson(cmd));
                } else {
                    ActiveModel activeModel;
                    if (mOwnerType == AclinkValueOwnerType.COMMUNITY.getCode()) {
                        activeModel = new ActiveModel();
                        activeModel.ownerId = mOwnerId;
                        activeModel.ownerType = mOwnerType;
                        // mTvRelative is assigned at the end of onCreate, before any click can
                        // reach this line.
                        activeModel.enterpriseName = mTvRelative.getText().toString();
                        activeModel.companyName = mCompanyName;
                        activeModel.buildingName = mBuildingName;
                        // Adds the floor unit for display, e.g. floor 5 becomes "5层".
                        activeModel.floorNum = mFloorNum + "层";
                        activeModel.alidType = mAlidType;
                    } else {
                        activeModel = new ActiveModel();
                        activeModel.ownerId = mOwnerId;
                        activeModel.ownerType = mOwnerType;
                        // Non-community owners get an empty site label, and no enterprise,
                        // building or floor names are set.
                        activeModel.companySite = "";
                        activeModel.alidType = mAlidType;
                    }
                    AclinkActiveQrNextActivity.actionActivity(AclinkActiveActivity1.this, GsonHelper.toJson(cmd), GsonHelper.toJson(activeModel));
                }
            }
        });

        // Assigned after the listeners are set up; those listeners read it only when clicked,
        // which happens after onCreate returns.
        mTvRelative = findViewById(R.id.tv_relative);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(Address address) {
        if (null == address) {
            return;
        }

        // Kept both for display and for the command's address field on next.
        mLocationAddress = address.getAddress();
        mTvLocation.setText(mLocationAddress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseEvent(ChooseEvent event) {

        if (null == event) {
            return;
        }

        // Only the site id is kept; the chosen model's name is not shown anywhere.
        mCompanySiteId=event.chooseModel.getId();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseBuildingEvent(ChooseBuildingEvent event) {

        if (null == event) {
            return;
        }

        // Building name, id and floor arrive together, so the floor sentinel is replaced in the
        // same step as the building.
        mBuildingName = event.buildingName;
        mBuildingId = event.buildingId;
        mFloorNum = event.floorNum;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseAlidTypeEvent(ChooseAlidTypeEvent event) {

        // An id of 0 is ignored so that mAlidType 0 keeps meaning "none chosen".
        if (null == event || event.id==0) {
            return;
        }

        mAlidType = event.id;

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK change nothing.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 19:
                        // A missing id falls back to 0, which the next button treats as no group.
                        long id = data.getLongExtra("id", 0);
                        String name = data.getStringExtra("name");
                        mGroupId = id;
                        mTvGroup.setText(name);
                        break;
                    case 20:
                         ChooseModel chooseModel= (ChooseModel) data.getSerializableExtra("chooseModel");
                         mOwnerId=chooseModel.getId();
                        mTvRelative.setText(chooseModel.getName());
                        // The owner type travels in the model's data object as a Byte and is
                        // unboxed here. It decides which fragment is shown and which checks the
                        // next button applies.
                        mOwnerType= (Byte) chooseModel.getData();
                        // replace() drops any fragment left from an earlier ownership choice, so
                        // only the current type's fragment stays in the container.
                        if (mOwnerType==AclinkValueOwnerType.ENTERPRISE.getCode()){

                            getSupportFragmentManager().beginTransaction().replace(R.id.select_relative_container, RelativeEnterpriseFragment.newInstance(mOwnerId,mOwnerType)).commit();

                        }else if (mOwnerType== AclinkValueOwnerType.COMMUNITY.getCode()){
                            getSupportFragmentManager().beginTransaction().replace(R.id.select_relative_container, RelativeCommunityFragment.newInstance(mOwnerId,mOwnerType)).commit();

                            // Scans the cached addresses of the chosen community. Each active
                            // entry with the manager flag overwrites the site id and company name,
                            // so the last such entry wins. Entries of other statuses change
                            // nothing.
                            List<AddressModel> addressModelList = AddressCache.getAddressesByCommunity(mOwnerId);
                            if (CollectionUtils.isNotEmpty(addressModelList)){
                                for (AddressModel addressModel:addressModelList){
                                    if (null!=addressModel){
                                        if (addressModel.getStatus()== GroupMemberStatus.ACTIVE.getCode()&&addressModel.getManagerFlag()== TrueOrFalseFlag.TRUE.getCode()){
                                            mCompanySiteId=addressModel.getId();
                                            mCompanyName=addressModel.getName();
                                        }else if (addressModel.getStatus()==GroupMemberStatus.WAITING_FOR_ACCEPTANCE.getCode()){

                                        }else if (addressModel.getStatus()==GroupMemberStatus.WAITING_FOR_APPROVAL.getCode()){

                                        }
                                    }
                                }
                            }



                        }
                        break;

                    default:
                        break;
                }
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveResultEvent(ActiveResultEvent event) {
        if (null == event) {
            return;
        }

        // A failed activation leaves this screen open so the user can retry. Only a successful
        // result calls finish().
        if (!event.isSuccess()) {
            return;
        }

        finish();
    }
}
