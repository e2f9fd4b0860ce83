/*
 * Lets the user either find where a car is parked or open lock/unlock for it, using the selected
 * parking lot and plate number. Each button runs the checkParkingLotChoose and
 * checkPlateNumberValid checks, saves the plate to local preferences, posts a
 * ChangePlateNumberEvent, and sends a request through the ParkHandler built in onActivityCreated.
 * The handler's callbacks switch on request id (1011 car location, 9998 lock info, 20036 archive
 * contacts, 2011 car verification). By that id they set button states and pass results to
 * onRequestComplete, which opens SearchCarActivity or LockActivity or shows a hint dialog.
 * EventBus registration in onCreate is matched by unregistration in onDestroy.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.lock.LockActivity;
import com.taltevo.android.vendor.modual.park.search.SearchCarActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleManagerActivity;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.archives.ArchivesContactDTO;
import com.taltevo.rest.archives.ListArchivesContactsResponse;
import com.taltevo.rest.archives.ListArchivesContactsRestResponse;
import com.taltevo.rest.parking.GetCarLocationRestResponse;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;
import com.taltevo.rest.parking.ParkingCarLocationDTO;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Both action buttons share mMildClickListener, and all network work goes through mHandler, so
 * click handling depends on onActivityCreated having already run.
 */
public class MoreFragment extends ParkFragment {

    /**
     * Button states as used in this file: 0 at view creation, 2 while its request is RUNNING, and
     * 1 once that request is DONE, QUIT or errors.
     */
    public SubmitMaterialButton mSearch;
    public SubmitMaterialButton mLock;

    /**
     * Starts empty and is replaced by the cached user's nickname in onActivityCreated. The first
     * archive contact's name from a 20036 response can override it later. It is sent as the name
     * in the car verification request.
     */
    private String mUserName = "";

    private ParkHandler mHandler;
    /**
     * Built on the first empty location result and then reused, so each later miss shows the same
     * dialog instance instead of building a new one.
     */
    private AlertDialog mSearchCardDialog;

    /**
     * One listener serves both buttons and dispatches on the clicked view's id. Ids other than
     * tv_search and tv_lock are ignored.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_search) {
                searchCar();
            } else if (v.getId() == R.id.tv_lock) {
                lock();
            }
        }
    };

    public static MoreFragment newInstance(Bundle args) {
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stub inflates the search and lock buttons into the shared park layout. The tv_search
        // and tv_lock lookups below find nothing until this inflate has run.
        ViewStub viewStub_search = view.findViewById(R.id.view_stub_park_more);
        viewStub_search.inflate();

        // The base class's single submit button is hidden because the two buttons from the stub
        // take its place.
        mSubmit.setVisibility(View.GONE);

        mSearch = view.findViewById(R.id.tv_search);
        mLock = view.findViewById(R.id.tv_lock);

        mSearch.updateState(0);
        mLock.updateState(0);

        mSearch.setOnClickListener(mMildClickListener);
        mLock.setOnClickListener(mMildClickListener);
    }

    /**
     * Matches only when the whole string is one or more ASCII letters, digits or CJK ideographs in
     * the range 4E00 to 9FA5. For example "粤B12345" matches, while "B-123" fails on the hyphen and
     * "" fails because + needs at least one character. A null argument throws
     * NullPointerException.
     */
    public static boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
        return str.matches(regex);
    }

    private void searchCar() {
        if (checkParkingLotChoose() && checkPlateNumberValid()) {
            String plateNumber = mCarNo;

            // lock() writes the same preference key, so whichever action ran last decides the
            // stored plate.
            LocalPreferences.saveString(getContext(), "pref_key_plate_number", plateNumber);
            EventBus.getDefault().post(new ChangePlateNumberEvent(plateNumber));

            // The result comes back with request id 1011. onStateChanged then toggles mSearch, and
            // onRequestComplete either opens SearchCarActivity or shows mSearchCardDialog.
            mHandler.getCarLocation(mParkingLotDTO.getId(), plateNumber);
        }
    }

    private void lock() {
        if (checkParkingLotChoose() && checkPlateNumberValid()) {

            // The contacts request is sent only for users RentalUtils.isAuth accepts. Its 20036
            // response may replace mUserName before the user taps through to car verification.
            if (RentalUtils.isAuth(getActivity())) {
                mHandler.listArchivesContact();
            }

            String plateNumber = mCarNo;

            LocalPreferences.saveString(getContext(), "pref_key_plate_number", plateNumber);
            EventBus.getDefault().post(new ChangePlateNumberEvent(plateNumber));

            // Sent with the plate that was just saved. The 9998 response is handled in
            // onRequestComplete, which reads the plate back from this request's command.
            mHandler.getParkingCarLockInfo(plateNumber, mParkingLotDTO.getId());

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A nickname is taken only when a cached user exists and the nickname is not empty by
        // Utils.isNullString. Otherwise mUserName keeps its empty default.
        if (null != UserCacheSupport.get(getContext()) &&
                !Utils.isNullString(UserCacheSupport.get(getContext()).getNickName())) {
            mUserName = UserCacheSupport.get(getContext()).getNickName();
        }

        // The anonymous handler sends requests through the fragment's executeRequest and routes
        // completions to onRequestComplete. Progress is reflected only through the button states
        // set in onStateChanged.
        mHandler = new ParkHandler(getActivity()) {

            @Override
            public void call(Request request) {
                MoreFragment.this.executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                request.cancel();
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            // For the location and lock-info requests this resets the button to state 1 and
            // returns true to mark the error handled. Every other id, such as 20036 or 2011,
            // returns false.
            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                switch (request.getId()) {
                    case 1011: // 查询车辆位置
                        mSearch.updateState(1);
                        return true;
                    case 9998: // 查询锁车信息
                        mLock.updateState(1);
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only ids 1011 and 9998 change a button: RUNNING sets 2, and DONE or QUIT set 1.
                // Other ids and states change nothing here.
                switch (state) {
                    case RUNNING:
                        switch (request.getId()) {
                            case 1011:
                                mSearch.updateState(2);
                                break;
                            case 9998:
                                mLock.updateState(2);
                                break;
                        }
                        break;
                    case DONE:
                        switch (request.getId()) {
                            case 1011:
                                mSearch.updateState(1);
                                break;
                            case 9998:
                                mLock.updateState(1);
                                break;
                        }
                        break;
                    case QUIT:
                        switch (request.getId()) {
                            case 1011:
                                mSearch.updateState(1);
                                break;
                            case 9998:
                                mLock.updateState(1);
                                break;
                        }
                        break;
                }
            }

            // Left empty, so nothing happens when the handler asks for an activity result.
            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

        };
    }

    /**
     * Each case casts the response to the type matching its request id before reading it.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {

            case 20036: // 档案联系人
                ListArchivesContactsRestResponse resp0 = (ListArchivesContactsRestResponse) response;
                final ListArchivesContactsResponse resp = resp0.getResponse();
                if (null != resp) {
                    if (CollectionUtils.isNotEmpty(resp.getContacts())) {
                        List<ArchivesContactDTO> dtos = resp.getContacts();
                        // Only the first contact is read. If its name is empty, mUserName keeps
                        // its previous value.
                        if (!Utils.isNullString(dtos.get(0).getContactName())) {
                            mUserName = dtos.get(0).getContactName();
                        }
                    }
                }
                break;
            case 1011: // 查询车辆位置
                GetCarLocationRestResponse resp1 = (GetCarLocationRestResponse) response;
                ParkingCarLocationDTO carLocation = resp1.getResponse();
                // A null location means no record of the car being on site, so a hint dialog
                // replaces the search screen.
                if (carLocation != null) {
                    String json = GsonHelper.toJson(carLocation);
                    SearchCarActivity.actionActivity(getContext(), json);
                } else {
                    if (mSearchCardDialog == null) {
                        mSearchCardDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint)
                                .setMessage("未查询到在场记录，请确认车牌是否有误")
                                .setPositiveButton(R.string.dialog_ok_button_text, null)
                                .create();
                    }
                    mSearchCardDialog.show();
                }
                break;
            case 9998: // 查询锁车信息
                GetParkingCarLockInfoRestResponse resp2 = (GetParkingCarLockInfoRestResponse) response;
                final ParkingCarLockInfoDTO parkingCarLockInfoDTO = resp2.getResponse();
                // The command is taken from the request, so the plate used below is the one that
                // was queried, even if mCarNo has changed since.
                final GetParkingCarLockInfoCommand cmd = (GetParkingCarLockInfoCommand) request.getCommand();
                if (parkingCarLockInfoDTO != null) {
                    // 返回的车牌不为空时，以查询时的车牌为准
                    if (!Utils.isNullString(parkingCarLockInfoDTO.getPlateNumber())) {
                        parkingCarLockInfoDTO.setPlateNumber(cmd.getPlateNumber());
                    }

                    // When the verification flag is null, nothing is shown or opened.
                    if (parkingCarLockInfoDTO.getCarVerificationFlag() != null) {
                        Byte carVerificationFlag = parkingCarLockInfoDTO.getCarVerificationFlag();
                        switch (ParkingCarVerificationStatus.fromCode(carVerificationFlag)) { // 认证状态
                            case UN_AUTHORIZED: // 未认证
                                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint)
                                        .setMessage("该车牌号未认证，请先绑定车辆")
                                        .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends verification for the current lot and the
                                                // queried plate with mUserName, a null fourth
                                                // argument and the IGNORE_REPEAT_UN_AUTHORIZED type
                                                // code. Its 2011 completion opens
                                                // VehicleManagerActivity.
                                                mHandler.requestCarVerification(mParkingLotDTO.getId(), cmd.getPlateNumber(), mUserName, null, ParkingCarVerificationType.IGNORE_REPEAT_UN_AUTHORIZED.getCode());
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .create();

                                alertDialog.show();
                                break;
                            case AUDITING: // 认证中
                                alertDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint)
                                        .setMessage("该车牌号正在审核中，请先完成认证")
                                        .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The detail page opens only when the DTO carries a
                                                // non-empty flow case URL.
                                                if (!Utils.isNullString(parkingCarLockInfoDTO.getFlowCaseUrl())) {
                                                    Router.open(getContext(), parkingCarLockInfoDTO.getFlowCaseUrl());
                                                }
                                            }
                                        })
                                        .setNegativeButton("取消", null)
                                        .create();

                                alertDialog.show();
                                break;
                            // Any status other than unauthorized or auditing opens LockActivity,
                            // passing the lock info serialized to JSON.
                            default: // 其他状态
                                String json = GsonHelper.toJson(parkingCarLockInfoDTO);
                                LockActivity.actionActivity(getContext(), json);
                        }
                    }

                } else {
                    // A null lock info DTO is read as the car not being on site, so lock and
                    // unlock are refused with a hint.
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint)
                            .setMessage("该车当前不在场，无法进行锁车/解锁操作")
                            .setPositiveButton(R.string.dialog_ok_button_text, null)
                            .create();

                    alertDialog.show();
                }
                break;
            case 2011: // 车辆认证申请
                RequestCarVerificationRestResponse resp3 = (RequestCarVerificationRestResponse) response;
                GsonHelper.toJson(resp3.getResponse());
                // Once the verification request completes, this opens vehicle management for the
                // current lot, passing the base class's isLockable flag.
                VehicleManagerActivity.actionActivity(getContext(), mParkingLotDTO.getId(), isLockable);
        }
    }

    /**
     * Copies any state given to the base button onto both action buttons so all three stay in
     * step.
     */
    @Override
    protected void setBtnUpdateState(int state) {
        super.setBtnUpdateState(state);
        mSearch.updateState(state);
        mLock.updateState(state);
    }

    @Override
    public void onDestroy() {
        // Unregistering mirrors the guarded registration in onCreate, so the fragment stops
        // receiving events once it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
