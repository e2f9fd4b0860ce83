/*
 * Lists the user's vehicle verifications for one parking lot. load sends
 * listParkingCarVerifications through mHandler, whose onComplete replaces the contents of mDTOs in
 * place and refreshes the adapter that shares that list. The add button passes the current list as
 * JSON to AddVehicleActivity. Any attestation status event calls load again.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.AttestationStatusEvent;
import com.taltevo.android.vendor.modual.park.vehicle.adapter.VehicleManageAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理: the user's vehicles at the lot with their verification state; vehicles can be added
 * (and removed in the list). Reloads when a verification state changes.
 */
public class VehicleManagerActivity extends BaseFragmentActivity {

    /**
     * The adapter holds this same list, so it is only ever cleared and refilled, never replaced.
     */
    private final List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();
    private VehicleManageAdapter mAdapter;
    private View mEmpty;
    /**
     * This is 0 when the launcher passed no lot id.
     */
    private long mParkingLotId;

    public static void actionActivity(Context context, Long parkingLotId, boolean isLockable) {
        Intent intent = new Intent(context, VehicleManagerActivity.class);
        // A null lot id is stored as 0L, because the extra is read back with getLongExtra and its
        // default of 0.
        intent.putExtra("parkingLotId", parkingLotId == null ? 0L : parkingLotId);
        intent.putExtra("isLockable", isLockable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_vehicle_manager);
        setTitle("车辆管理");
        mParkingLotId = getIntent().getLongExtra("parkingLotId", 0);
        mAdapter = new VehicleManageAdapter(this, mDTOs);
        // The lambda reads mEmpty when it runs, not now. mEmpty is assigned below and so is set by
        // the time the adapter calls back.
        mAdapter.setOnRemoveAllListener(() -> mEmpty.setVisibility(View.VISIBLE));
        ((ListView) findViewById(R.id.list_vehicles)).setAdapter(mAdapter);
        mEmpty = findViewById(R.id.tv_vehicle_empty);
        // The vehicles already listed are passed on as JSON.
        findViewById(R.id.btn_add_vehicle).setOnClickListener(v ->
                AddVehicleActivity.actionActivity(this, GsonHelper.toJson(mDTOs)));
        load();
    }

    private void load() {
        mHandler.listParkingCarVerifications(mParkingLotId, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttestationStatus(AttestationStatusEvent event) {
        // A status change anywhere reloads the whole list.
        load();
    }

    /**
     * This is a field initializer, so the handler exists from construction onward, before onCreate
     * calls load.
     */
    private final ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
        }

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
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // The cast relies on this handler only sending the list-verifications request.
            ListParkingCarVerificationsResponse res = ((ListParkingCarVerificationsRestResponse) response).getResponse();
            // Clearing first makes each reload replace the rows rather than append to them.
            mDTOs.clear();
            if (res != null && res.getRequests() != null) {
                mDTOs.addAll(res.getRequests());
            }
            mEmpty.setVisibility(mDTOs.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }
    };
}
