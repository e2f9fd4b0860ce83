/*
 * Looks up the temporary parking fee for a plate in the chosen lot and, when one exists, opens
 * TempCardRechargeActivity with it. tempRecharge applies ParkFragment's lot and plate checks, then
 * keeps the plate in mPlateNumber and local preferences. It also posts a ChangePlateNumberEvent
 * and asks the ParkHandler from onActivityCreated for the fee. The handler moves the submit button
 * between states for request id 1006 and routes each completed response to onRequestComplete. That
 * method opens the recharge screen or shows a not-found dialog.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.ParkFragment;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;
import com.taltevo.rest.parking.ParkingTempFeeDTO;

import org.greenrobot.eventbus.EventBus;

public class TempCardFragment extends ParkFragment {

    private ParkHandler mHandler;
    /**
     * Holds the plate sent with the fee request, because onRequestComplete runs later and must
     * pass on that same plate even if mCarNo changes in the meantime.
     */
    private String mPlateNumber;

    public static TempCardFragment newInstance(Bundle args) {
        TempCardFragment fragment = new TempCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mSubmit is inherited from ParkFragment. The listener field is initialised at
        // construction, so it is non-null here.
        mSubmit.setOnClickListener(mMildClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created only once the activity exists, because the handler takes getActivity().
        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Request id 1006 alone drives the button: state 2 while RUNNING, and back to 1 on
                // DONE or QUIT. All other ids are ignored.
                switch (state) {
                    case RUNNING:
                        if (request.getId() == 1006) {
                            mSubmit.updateState(2);
                        }
                        break;
                    case DONE:
                        if (request.getId() == 1006) {
                            mSubmit.updateState(1);
                        }
                        break;
                    case QUIT:
                        if (request.getId() == 1006) {
                            mSubmit.updateState(1);
                        }
                        break;
                }
            }

            @Override
            public void call(Request request) {
                TempCardFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int type) {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // Every completed request goes to onRequestComplete, which casts it to
                // GetParkingTempFeeRestResponse.
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Resets the button for id 1006 and returns true; other ids get false.
                if (request.getId() == 1006) {
                    mSubmit.updateState(1);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }
        };
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_submit) {
                // Only clicks on tv_submit start the fee lookup.
                tempRecharge();
            }
        }
    };

    /**
     * Returns quietly at the first failed check: lot chosen, plate valid, then checkLicensePlate
     * on mCarNo.
     */
    private void tempRecharge() {
        if (checkParkingLotChoose()) {
            if (!checkPlateNumberValid()) {
                return;
            }
            if (!checkLicensePlate(mCarNo)) {
                return;
            }

            mPlateNumber = mCarNo;
            // Saved and broadcast before the fee is fetched, so the plate persists whatever the
            // reply turns out to be.
            LocalPreferences.saveString(getContext(), "pref_key_plate_number", mPlateNumber);
            EventBus.getDefault().post(new ChangePlateNumberEvent(mPlateNumber));
            mHandler.getParkingTempFee(mParkingLotDTO.getId(), mPlateNumber);
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        ParkingTempFeeDTO parkingTempFeeDTO = ((GetParkingTempFeeRestResponse)response).getResponse();
        // A missing DTO or a null price means no parking record. The dialog is built fresh each
        // time and skipped when the fragment is no longer attached to an activity.
        if (parkingTempFeeDTO == null || parkingTempFeeDTO.getPrice() == null) {
            if(getActivity() != null) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage("查询无此车辆停车记录，请确认车牌号是否有误。")
                        .setPositiveButton("好的", null)
                        .create().show();
            }
        } else {
            String json = GsonHelper.toJson(parkingTempFeeDTO);
            // Passes the fee as JSON along with the lot id, the stored plate, the lot's temp-fee
            // discount and its flag. The lot values are read when the reply arrives.
            TempCardRechargeActivity.actionActivity(getContext(), json, mParkingLotDTO.getId(), mPlateNumber, mParkingLotDTO.getTempFeeDiscount(), mParkingLotDTO.getTempFeeDiscountFlag());
        }
    }
}
