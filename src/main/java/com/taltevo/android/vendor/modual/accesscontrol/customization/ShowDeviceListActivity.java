/*
 * Shows a header with a device name and its permission text, above a list of door-access entries.
 * actionActivity puts the owner, group, name, permission text and background into the Intent, and
 * onCreate reads them, builds the views and then loads data. The list starts with one entry
 * holding only the device name. If a group id was passed, loadData sends
 * ListDoorAccessByGroupIdRequest and appends the returned doors after that first entry.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.ShowDeviceListAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.customization.rest.ListDoorAccessByGroupIdRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.aclink.ListDoorAccessByGroupIdCommand;
import com.taltevo.rest.aclink.ListDoorAccessByGroupIdRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class ShowDeviceListActivity extends BaseFragmentActivity {

    private static final String TAG = MykeyActivity.class.getSimpleName();

    /**
     * Adapter data: index 0 is the entry built from mDeviceName, and any doors from the group
     * request follow it.
     */
    private ArrayList<DoorAccessDTO> dataList = new ArrayList<DoorAccessDTO>();
    private ListView listView;
    private ShowDeviceListAdapter mShowDeviceListAdapter;
    private TextView mTvName, mTvAbility;
    private LinearLayout mHeadLayout;

    private static final String EXTRA_OWNER_TYPE = "owner_type";
    private static final String EXTRA_OWNER_ID = "owner_id";
    private static final String EXTRA_GROUP_ID = "group_id";
    private static final String EXTRA_DEVICE_NAME = "device_name";
    private static final String EXTRA_ABILITY_STR = "ability_str";
    private static final String EXTRA_BACKGROUND = "background";

    private byte mOwnerType;
    private long mOwnerId;
    /**
     * Zero means no group, and loadData then sends no request.
     */
    private long mGroupId = 0;
    private String mDeviceName;
    private String mAbilityStr;
    private int mBackgroundId;

    /**
     * Packs all arguments into Intent extras under the EXTRA_ keys that parseArguments reads back.
     */
    public static void actionActivity(Context context, String deviceName, String mAbilityStr
            , byte ownetType, long ownerId, long groupId,int backgroundID) {
        Intent intent = new Intent(context, ShowDeviceListActivity.class);
        intent.putExtra(EXTRA_OWNER_TYPE, ownetType);
        intent.putExtra(EXTRA_OWNER_ID, ownerId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_DEVICE_NAME, deviceName);
        intent.putExtra(EXTRA_ABILITY_STR, mAbilityStr);
        intent.putExtra(EXTRA_BACKGROUND, backgroundID);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_device_list);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, 0.2f)
                .init();

        parseArguments();
        initView();
        loadData();
    }

    /**
     * When the Intent has no extras, every field keeps its default, so mGroupId stays 0 and no
     * request is made.
     */
    private void parseArguments() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mOwnerType = extras.getByte(EXTRA_OWNER_TYPE, (byte) 0);
            mOwnerId = extras.getLong(EXTRA_OWNER_ID, 0);
            mGroupId =  extras.getLong(EXTRA_GROUP_ID, 0);
            mDeviceName = extras.getString(EXTRA_DEVICE_NAME);
            mAbilityStr = extras.getString(EXTRA_ABILITY_STR);
            // A missing background extra falls back to shape_bg_gradient_dark.
            mBackgroundId = extras.getInt(EXTRA_BACKGROUND,R.drawable.shape_bg_gradient_dark);
        }
    }

    private void initView() {
        mHeadLayout = findViewById(R.id.head_layout);
        mTvName = findViewById(R.id.tv_name);
        mTvAbility = findViewById(R.id.tv_ability);
        listView = findViewById(R.id.listView);

        // Builds the first list entry from the device name alone before any server data arrives.
        DoorAccessDTO item = new DoorAccessDTO();
        item.setDisplayName(mDeviceName);
        dataList.add(item);
        mShowDeviceListAdapter = new ShowDeviceListAdapter(this, dataList);
        listView.setAdapter(mShowDeviceListAdapter);

        // setBackgroundResource with 0, which happens when there were no extras, removes the
        // header background.
        mHeadLayout.setBackgroundResource(mBackgroundId);
        mTvName.setText(mDeviceName == null ? " " : mDeviceName);
        // A null permission string shows a single space; otherwise a fixed prefix is put before
        // mAbilityStr.
        mTvAbility.setText(mAbilityStr == null ? " " : "你有以下权限:" + mAbilityStr);
    }

    public void loadData() {
        if (0 != mGroupId) {

            ListDoorAccessByGroupIdCommand cmd = new ListDoorAccessByGroupIdCommand();
            cmd.setGroupId(mGroupId);
            final ListDoorAccessByGroupIdRequest request = new ListDoorAccessByGroupIdRequest(ShowDeviceListActivity.this, cmd);

            request.setRestCallback(new RestCallback() {

                @Override
                public void onRestStateChanged(RestRequestBase requestBase, RestRequestBase.RestState restState) {
                    switch (restState) {
                        case QUIT:
                            break;
                    }
                }

                @Override
                public boolean onRestError(RestRequestBase requestBase, int i, String s) {
                    return false;
                }

                @Override
                public boolean onRestComplete(RestRequestBase requestBase, RestResponseBase restResponseBase) {
                    // Returns false when either argument is null and true on every other path.
                    if (requestBase == null || restResponseBase == null) return false;

                    ListDoorAccessByGroupIdRestResponse response = (ListDoorAccessByGroupIdRestResponse) restResponseBase;

                    // A missing payload or door list, or an empty one, returns true and leaves
                    // only the first entry in the list.
                    if (response.getResponse() == null
                            || response.getResponse().getListDoorAccess() == null)
                        return true;

                    if (response.getResponse().getListDoorAccess().size() == 0) {
                        return true;
                    }
                    // Returned doors are appended after the first entry, and notifyDataSetChanged
                    // redraws the whole ListView.
                    dataList.addAll(response.getResponse().getListDoorAccess());
                    mShowDeviceListAdapter.notifyDataSetChanged();
                    return true;
                }
            });
            // The request only runs if executeRequest is given the result of request.call().
            executeRequest(request.call());
        }
    }
}
