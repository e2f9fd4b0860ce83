/*
 * Shows a list of access categories and turns a tap into the next step: it opens device activation
 * or Wi-Fi setup for the chosen owner, or it returns the chosen group to the caller. Callers start
 * it through actionActivity, which packs the mode, a BLE device and a serializable list into the
 * intent. In onCreate, parseArguments reads these back before initView builds the list and click
 * handler around the shared mDataList. In group mode the list is filled from a server request
 * whose callbacks append to mDataList, mark the current group and switch the status view between
 * empty, failed, network-unavailable and success.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.AccessCategoryAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.AccessCategory;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListDoorAccessGroupRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.aclink.ListDoorAccessGroupCommand;
import com.taltevo.rest.aclink.ListDoorAccessGroupRestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccessGroupingActivity extends BaseFragmentActivity {
    /**
     * The launchers set the type, device, name, door id and list. The group id, owner type and
     * owner id are only read in parseArguments, so a caller that needs them must put them on the
     * intent itself. INTENT_GROUP_ID and INTENT_GROUP_NAME also key the result of group mode.
     */
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_SERIALIZABLE_OBJECT = "serializable_object";
    public static final String INTENT_GROUP_ID = "group_id";
    public static final String INTENT_GROUP_NAME = "group_name";
    public static final String INTENT_DEVICEADDRESS = "device_address";
    public static final String INTENT_DOOR_ID = "door_id";
    public static final String INTENT_OWNER_TYPE = "owner_type";
    public static final String INTENT_OWNER_ID = "owner_id";
    public static final String INTENT_NAME = "device_name";

    /**
     * Mode values for INTENT_TYPE. The mode chooses the title, whether groups are fetched, and
     * where an item tap leads. A missing type falls back to TYPE_COMMUNITIES.
     */
    public static final int TYPE_COMMUNITIES = 0;
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_COMMUNITIES_SERVER_LIST = 2;

    private static final String TAG = "com.taltevo.android.vendor.modual.accesscontrol.customization.AccessGroupingActivity";

    private static final String EXTRA_DEVICE = "device";

    private AccessCategoryAdapter mAdapter;

    private int curType;

    private ListView lvGroup;

    /**
     * The group to mark as selected. It is compared with each loaded id, so the default 0 selects
     * the "无" entry, which is added with id 0.
     */
    private long curGroupId;

    /**
     * The adapter is given this same list, so the callbacks change it in place and then notify the
     * adapter. In group mode, loaded groups are appended to any items that came with the intent.
     */
    private ArrayList<AccessCategory> mDataList;
    private String mDeviceAddress;

    /**
     * The owner filter sent with the group request; both values default to 0 when absent.
     */
    private byte ownType;
    private long ownId;
    private long mDoorId;
    private String mDeviceName;
    private BleDevice mDevice;

    private UiSceneView mUiSceneView;
    private FrameLayout mTopLayout;


    /**
     * Starts this screen with a mode, a device and a list. The context must be an Activity,
     * because the cast for the transition animation throws ClassCastException otherwise, and only
     * after the start has already been issued.
     */
    public static void actionActivity(Context context, BleDevice device, int type, Serializable datas) {
        Intent i = new Intent(context, AccessGroupingActivity.class);
        i.putExtra(INTENT_TYPE, type);
        i.putExtra(EXTRA_DEVICE, device);
        i.putExtra(INTENT_SERIALIZABLE_OBJECT, datas);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Also passes the door id and device name. TYPE_COMMUNITIES_SERVER_LIST needs this overload,
     * because it forwards the door id to Wi-Fi setup.
     */
    public static void actionActivity(Context context, BleDevice device, int type, String deviceName, long doorId, Serializable datas) {
        Intent i = new Intent(context, AccessGroupingActivity.class);
        i.putExtra(INTENT_TYPE, type);
        i.putExtra(EXTRA_DEVICE, device);
        i.putExtra(INTENT_NAME, deviceName);
        i.putExtra(INTENT_DOOR_ID, doorId);
        i.putExtra(INTENT_SERIALIZABLE_OBJECT, datas);
        context.startActivity(i);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_access_grouping);

        // Must run before initView, which reads curType and mDataList to configure the adapter.
        parseArguments();
        initView();

        if (curType == TYPE_GROUP) {
            setTitle("门禁分组");
            // Only group mode fetches from the server; the other modes show the list passed in the
            // intent.
            loadGroupData();
        } else {
            setTitle("选择项目");
        }
    }

    private void initView() {
        lvGroup = findViewById(R.id.list_group);
        // Covers a missing extras bundle or a missing list extra, so the adapter and callbacks
        // never get a null list.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mAdapter = new AccessCategoryAdapter(this, mDataList);
        mAdapter.setType(curType);
        lvGroup.setAdapter(mAdapter);
        lvGroup.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as a direct index into mDataList, relying on the adapter having
                // been built on this same list.
                if (curType == TYPE_COMMUNITIES) {
                    ActiveActivity.actionActivity(AccessGroupingActivity.this, mDevice
                            , mDataList.get(position).getOwerType()
                            , mDataList.get(position).getId());
                    finish();
                } else if (curType == TYPE_GROUP) {
                    // Returns the picked group under the group keys with RESULT_OK; picking "无"
                    // returns id 0.
                    Intent intent = new Intent();
                    intent.putExtra(INTENT_GROUP_ID, mDataList.get(position).getId());
                    intent.putExtra(INTENT_GROUP_NAME, mDataList.get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (curType == TYPE_COMMUNITIES_SERVER_LIST) {
                    WifiSettingActivity.actionActivity(AccessGroupingActivity.this, mDevice
                            , mDoorId
                            , mDataList.get(position).getOwerType()
                            , mDataList.get(position).getId());
                    finish();
                }
            }
        });

        mTopLayout = findViewById(R.id.top_layout);
        mUiSceneView = new UiSceneView(this, lvGroup);
        mUiSceneView.setEmptyMsg("暂无分组");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setEmptyImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setRetryOnFailEnable(false);
        // Starts in the success state, so a passed-in list shows at once; loadGroupData switches
        // to LOADING straight after in group mode.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        mTopLayout.addView(mUiSceneView.getView());
    }

    private void parseArguments() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Read from the intent rather than the bundle; it stays null when the caller passed no
            // device.
            mDevice = getIntent().getParcelableExtra(EXTRA_DEVICE);
            curType = b.getInt(INTENT_TYPE, TYPE_COMMUNITIES);
            curGroupId = b.getLong(INTENT_GROUP_ID, 0);
            mDeviceAddress = b.getString(INTENT_DEVICEADDRESS);
            ownType = b.getByte(INTENT_OWNER_TYPE, (byte) 0);
            ownId = b.getLong(INTENT_OWNER_ID, 0);
            mDoorId = b.getLong(INTENT_DOOR_ID, 0);
            mDeviceName = b.getString(INTENT_NAME);
            // Unchecked cast of the list extra; a null result is replaced with an empty list in
            // initView.
            mDataList = (ArrayList<AccessCategory>) getIntent().getSerializableExtra(INTENT_SERIALIZABLE_OBJECT);
        }
    }

    private void loadGroupData() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        ListDoorAccessGroupCommand command = new ListDoorAccessGroupCommand();
        command.setOwnerType(ownType);
        command.setOwnerId(ownId);
        // Requests a single page of up to 100 groups; no later pages are fetched.
        command.setPageSize(100);
        ListDoorAccessGroupRequest request = new ListDoorAccessGroupRequest(this, command);
        request.setRestCallback(new RestCallback() {
            /**
             * 请求完成后回调
             *
             * @param request
             * @param response
             * @return true，表示方法内部已处理响应码；false，表示未处理
             */
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // Returning false reports the response as unhandled, per the contract above.
                if (request == null || response == null) {
                    return false;
                }
                ListDoorAccessGroupRestResponse res = (ListDoorAccessGroupRestResponse) response;
                if (res.getResponse() != null) {
                    if (res.getResponse().getDoors() != null) {
                        List<DoorAccessDTO> doors = res.getResponse().getDoors();
                        for (int i = 0; i < doors.size(); i++) {
                            DoorAccessDTO dto = doors.get(i);
                            AccessCategory category = new AccessCategory();
                            category.setId(dto.getId());
                            // Falls back to the plain name when no display name is set.
                            category.setName(dto.getDisplayName() == null ? dto.getName() : dto.getDisplayName());
                            mDataList.add(category);
                        }

                        // The "无" entry with id 0 goes first, but only when the response carries a
                        // doors list. Example: doors A (id 5) and B (id 9) with curGroupId 9 give
                        // [无 0, A 5, B 9], with only B selected.
                        AccessCategory category = new AccessCategory();
                        category.setId(0L);
                        category.setName("无");
                        mDataList.add(0, category);

                        for (int i = 0; i < mDataList.size(); i++) {
                            if (curGroupId == mDataList.get(i).getId()) {
                                mDataList.get(i).setSelect(true);
                            } else {
                                mDataList.get(i).setSelect(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The status is decided by the adapter count. A null response or doors list, with
                // an empty starting list, therefore ends in EMPTY.
                if (mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }

                return true;
            }

            /**
             * 请求发生错误时调用此方法，例如网络异常。
             *
             * @param request
             * @param errorCode
             * @param errorDescription
             * @return true，表示方法内部已处理异常；false，表示未处理
             */
            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                // Shows the failure view only when nothing is listed, and still reports the error
                // as unhandled.
                if (mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }

                return false;
            }

            /**
             * 监听当前 request 状态，如 {@link RestRequestBase.RestState#QUIT}
             *
             * @param request
             * @param restState
             */
            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
                switch (restState) {
                    case QUIT:
                        // On QUIT, the network-unavailable view appears only when the device is
                        // offline and the list is empty; in every other case the success state is
                        // restored.
                        if (!TaltevoApp.getNetHelper().isConnected() && mAdapter.getCount() == 0) {
                            // 网络不可用
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                        } else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }
                        break;
                }
            }
        });
        executeRequest(request.call());
    }
}
