/*
 * Shows the details of one key passed in as JSON: the door name, the opening methods it grants and
 * a list of devices. onCreate seeds the list with a single entry named after the door, then asks
 * AccessControlHandler for access entries by the key's door id. The handler runs requests through
 * this activity's executeRequest and routes results to onRequestComplete. When the reply with
 * request id 1005 arrives, the owner name is shown and the returned doors are appended after the
 * seeded entry.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.NoScrollListView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.AccessControlHandler;
import com.taltevo.android.vendor.modual.accesscontrol.customization.adapter.KeyDeviceAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.AesUserKeyDTO;
import com.taltevo.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.aclink.ListDoorAccessByGroupIdResponse;
import com.taltevo.rest.aclink.ListDoorAccessByGroupIdRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MyKeyDetailActivity extends BaseFragmentActivity {

    private TextView mTvDoorName;
    private TextView mTvCompanyName;
    private TextView mTvAuthType;

    private NoScrollListView mListView;

    /**
     * Backs the adapter; its first entry is the door taken from the key itself, and fetched
     * entries are appended after it.
     */
    private List<DoorAccessDTO> mDoorAccessDTOs = new ArrayList<>();
    private KeyDeviceAdapter mAdapter;
    /**
     * Bridges the shared request helper and this screen: requests run through executeRequest and
     * results go to the private handlers below, while the progress and for-result hooks do
     * nothing.
     */
    private AccessControlHandler mHandler = new AccessControlHandler(this){
        @Override
        public void call(Request request) {
            MyKeyDetailActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return onRequestError(request, errorCode, errorDescription);
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onRequestStateChanged(request, state);
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }
    };

    /**
     * data must be an AesUserKeyDTO serialized as JSON, because onCreate parses it under the same
     * extra name.
     */
    public static void actionActivity(Context context, String data) {
        Intent intent = new Intent(context, MyKeyDetailActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_control_activity_my_key_detail);
        // The title is cleared and the action bar painted white only when the theme provides an
        // action bar.
        if (getSupportActionBar() != null) {
            setTitle("");
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        mTvDoorName = findViewById(R.id.tv_door_name);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvAuthType = findViewById(R.id.tv_auth_type);
        mListView = findViewById(R.id.list);

        AesUserKeyDTO item = GsonHelper.fromJson(getIntent().getStringExtra("data"), AesUserKeyDTO.class);
        String doorName = item.getDoorName();
        // An empty door name leaves the layout's default text, but the seeded list entry still
        // takes the name as it is.
        if (!Utils.isNullString(doorName)) {
            mTvDoorName.setText(doorName);
        }
        DoorAccessDTO doorAccessDTO = new DoorAccessDTO();
        doorAccessDTO.setDisplayName(item.getDoorName());
        mDoorAccessDTOs.add(doorAccessDTO);

        mAdapter = new KeyDeviceAdapter(mDoorAccessDTOs);
        mListView.setAdapter(mAdapter);

        // The label always starts with the scan and Bluetooth text and adds one part for each
        // right whose flag equals 1; a null or any other flag adds nothing, so with both flags at
        // 1 the label has three parts.
        StringBuilder sb = new StringBuilder();
        sb.append("扫码/蓝牙");
        if (item.getRightRemote() != null && item.getRightRemote().byteValue() == 1) {
            sb.append("/远程");
        }
        if (item.getRightFaceOpen() != null && item.getRightFaceOpen().byteValue() == 1) {
            sb.append("/人脸开门");
        }
        mTvAuthType.setText(sb);

        // The reply arrives later, through the handler, in onRequestComplete.
        mHandler.listDoorAccessByGroupId(item.getDoorId());
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response){
        int requestId = request.getId();
        // Only the reply tagged 1005 is handled, and replies with other request ids are ignored.
        if (requestId == 1005) {
            ListDoorAccessByGroupIdRestResponse restResponse = (ListDoorAccessByGroupIdRestResponse) response;
            ListDoorAccessByGroupIdResponse response1 = restResponse.getResponse();
            if (response1 != null) {
                String ownerName = response1.getOwnerName();
                if (!Utils.isNullString(ownerName)) {
                    mTvCompanyName.setText(ownerName);
                }
                // Fetched doors are appended to the seeded entry rather than replacing it, and the
                // adapter is refreshed only when something was added.
                if (CollectionUtils.isNotEmpty(response1.getListDoorAccess())) {
                    List<DoorAccessDTO> listDoorAccess = response1.getListDoorAccess();
                    mDoorAccessDTOs.addAll(listDoorAccess);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Returns false for every error and shows nothing, so the screen keeps only what came from the
     * key itself.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription){
        return false;
    }

    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state){

    }
}
