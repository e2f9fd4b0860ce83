/*
 * Lets the user look up where a car is parked. A click on the submit view runs searchCar, which
 * applies ParkFragment's checks on the chosen lot and plate. It then stores the plate in local
 * preferences, broadcasts it with a ChangePlateNumberEvent, and asks the ParkHandler built in
 * onActivityCreated for the car location. The handler drives the submit button's state for request
 * id 1011 and sends each completed response to onRequestComplete. That method either opens
 * SearchCarActivity with the result as JSON or shows a reusable not-found dialog.
 */
package com.taltevo.android.vendor.modual.park.search;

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
import com.taltevo.rest.parking.GetCarLocationRestResponse;
import com.taltevo.rest.parking.ParkingCarLocationDTO;

import org.greenrobot.eventbus.EventBus;

public class SearchCarFragment extends ParkFragment {

    private ParkHandler mHandler;
    /**
     * Built lazily on the first empty result and reused afterwards, so every search with no result
     * shows this same instance.
     */
    private AlertDialog mSearchCardDialog;

    public static SearchCarFragment newInstance(Bundle args) {
        SearchCarFragment fragment = new SearchCarFragment();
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
        // mSubmit comes from ParkFragment. The listener field is assigned at construction, so it
        // is already set by this point.
        mSubmit.setOnClickListener(mMildClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler is created only once the activity exists, because it is given getActivity().
        // Its callbacks carry this fragment's request lifecycle.
        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only the request with id 1011 touches the button: RUNNING sets state 2, while
                // DONE and QUIT set it back to 1. Other ids and states are ignored.
                switch (state) {
                    case RUNNING:
                        if (request.getId() == 1011) {
                            mSubmit.updateState(2);
                        }
                        break;
                    case DONE:
                        if (request.getId() == 1011) {
                            mSubmit.updateState(1);
                        }
                        break;
                    case QUIT:
                        if (request.getId() == 1011) {
                            mSubmit.updateState(1);
                        }
                        break;
                }
            }

            @Override
            public void call(Request request) {
                // Requests built by the handler run through this fragment's executeRequest.
                SearchCarFragment.this.executeRequest(request);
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
                // There is no id check here, so every completion is passed on and
                // onRequestComplete casts it to GetCarLocationRestResponse.
                onRequestComplete(request, response);
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // For id 1011 the button is reset to state 1 and true is returned; any other id
                // returns false.
                if (request.getId() == 1011) {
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
            // The id check keeps clicks from any view other than tv_submit from starting a search.
            if (v.getId() == R.id.tv_submit) {
                searchCar();
            }
        }
    };

    /**
     * Checks run in order and the first failing one stops the search: lot chosen, plate valid,
     * then checkLicensePlate on mCarNo.
     */
    private void searchCar() {
        if (checkParkingLotChoose()) {
            if (!checkPlateNumberValid()) {
                return;
            }
            if (!checkLicensePlate(mCarNo)) {
                return;
            }

            String plateNumber = mCarNo;
            // The plate is saved and broadcast before the request is sent, so it is kept even if
            // the lookup then fails or finds nothing.
            LocalPreferences.saveString(getContext(), "pref_key_plate_number", plateNumber);
            EventBus.getDefault().post(new ChangePlateNumberEvent(plateNumber));

            // Sends the selected lot's id with the plate, and the reply comes back through the
            // handler's onComplete.
            mHandler.getCarLocation(mParkingLotDTO.getId(), plateNumber);
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        ParkingCarLocationDTO carLocationDTO = ((GetCarLocationRestResponse)response).getResponse();
        // A DTO whose toString yields "{}" is treated as an empty result, the same as null.
        if(carLocationDTO == null || "{}".equals(carLocationDTO.toString())) {
            if(mSearchCardDialog == null) {
                mSearchCardDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.dialog_title_hint)
                        .setMessage("未查询到在场记录，请确认车牌是否有误")
                        .setPositiveButton(R.string.dialog_ok_button_text, null)
                        .create();
            }
            mSearchCardDialog.show();
        } else {
            // Turned back into JSON because SearchCarActivity receives the data as a string extra.
            String json = GsonHelper.toJson(carLocationDTO);
            SearchCarActivity.actionActivity(getContext(), json);
        }
    }
}
