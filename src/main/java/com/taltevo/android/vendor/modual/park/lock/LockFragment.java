/*
 * Runs the lock page of the parking screen using ParkFragment's shared fields and checks: mSubmit,
 * mCarNo and mParkingLotDTO. A tap on submit validates the lot and plate, saves the plate,
 * broadcasts it with ChangePlateNumberEvent and sends the lock info query through a ParkHandler.
 * The handler drives the button state and passes the answer to onLockInfo. onLockInfo either shows
 * a hint or opens LockActivity with the info as JSON. The handler is built in onActivityCreated,
 * after the click listener is set in onViewCreated.
 */
package com.taltevo.android.vendor.modual.park.lock;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.vendor.modual.park.ParkFragment;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;

import org.greenrobot.eventbus.EventBus;

/**
 * 锁车/解锁 page of the parking screen: for the plate typed in, asks the lot for the car's lock
 * info and opens the lock screen when the car is in the lot and its plate is verified.
 */
public class LockFragment extends ParkFragment {

    private static final int REQUEST_LOCK_INFO = 9998;

    private ParkHandler mHandler;

    public static LockFragment newInstance(Bundle args) {
        LockFragment fragment = new LockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubmit.setOnClickListener(v -> lockInfo());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void call(Request request) {
                // Every request the handler builds is run through this fragment's executeRequest.
                LockFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // The button shows state 2 while the request runs and state 1 in any other state,
                // so it drops back to 1 when the request ends.
                mSubmit.updateState(state == RestRequestBase.RestState.RUNNING ? 2 : 1);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // The plate is taken from the command that was sent, not from mCarNo. An answer is
                // therefore labelled with the plate it was asked for, even if the field changed
                // during the request.
                onLockInfo((GetParkingCarLockInfoCommand) request.getCommand(),
                        ((GetParkingCarLockInfoRestResponse) response).getResponse());
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                // Errors reset the button to state 1 so the user can submit again.
                mSubmit.updateState(1);
                return false;
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
            }
        };
    }

    private void lockInfo() {
        // The checks run left to right and stop at the first failure. The plate is saved, posted
        // and queried only when all three pass.
        if (checkParkingLotChoose() && checkPlateNumberValid() && checkLicensePlate(mCarNo)) {
            // The plate is remembered under pref_key_plate_number before the query is sent, so it
            // is kept even if the query fails.
            LocalPreferences.saveString(getContext(), "pref_key_plate_number", mCarNo);
            EventBus.getDefault().post(new ChangePlateNumberEvent(mCarNo));
            mHandler.getParkingCarLockInfo(mCarNo, mParkingLotDTO.getId());
        }
    }

    private void onLockInfo(GetParkingCarLockInfoCommand cmd, ParkingCarLockInfoDTO dto) {
        // A null info is taken to mean the car is not in the lot, so no lock screen is opened.
        if (dto == null) {
            showHint("该车当前不在场，无法进行锁车/解锁操作");
            return;
        }
        dto.setPlateNumber(cmd.getPlateNumber());
        // A missing flag gives a null status. A null status skips both hint branches and opens the
        // lock screen, as does any status other than UN_AUTHORIZED and AUDITING.
        ParkingCarVerificationStatus status = dto.getCarVerificationFlag() == null ? null
                : ParkingCarVerificationStatus.fromCode(dto.getCarVerificationFlag());
        if (status == ParkingCarVerificationStatus.UN_AUTHORIZED) {
            showHint("该车牌号未认证，请先绑定车辆");
        } else if (status == ParkingCarVerificationStatus.AUDITING) {
            showHint("该车牌号正在审核中，请先完成认证");
        } else {
            // The info is sent as JSON with the plate copied in above, which LockActivity then
            // prints.
            LockActivity.actionActivity(getContext(), GsonHelper.toJson(dto));
        }
    }

    private void showHint(String message) {
        // The OK button has no listener, so it only dismisses the hint.
        new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok_button_text, null)
                .create().show();
    }
}
