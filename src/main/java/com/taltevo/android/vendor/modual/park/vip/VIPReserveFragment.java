/*
 * Adds a VIP reservation action to the parking fragment. Pressing submit, once
 * checkParkingLotChoose passes, lists the rental orders for the chosen lot and resource type. If a
 * returned bill is owing, a dialog offers to open that order's detail and the flow stops.
 * Otherwise a plate typed on the keyboard is saved and posted as a ChangePlateNumberEvent, and
 * then the lot's VIP parking URL is opened with a sceneType parameter. The fragment registers with
 * the default EventBus in onCreate and unregisters in onDestroy, and the ParkHandler built in
 * onActivityCreated ties the state of request id 2021 to the submit button.
 */
package com.taltevo.android.vendor.modual.park.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.ParkFragment;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.ChangePlateNumberEvent;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.resourcereservation.vipparking.OrderDetailActivity;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;
import com.taltevo.rest.rentalv2.SceneType;
import com.taltevo.rest.rentalv2.SiteBillStatus;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class VIPReserveFragment extends ParkFragment {

    private ParkHandler mHandler;
    /**
     * An empty string when the lot has no VIP URL, which later skips the redirect.
     */
    private String mVIPParkingUrl;
    /**
     * Overwritten for each bill scanned, so it holds the owing status of the last bill checked.
     */
    private boolean isOwe;
    /**
     * Read from the arguments in onCreate, with 10065 used when the key is absent.
     */
    private long resourceTypeId = 0;

    /**
     * Only clicks on tv_submit are handled; any other id falls through the switch.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    vipReserve();
                    break;
            }
        }
    };

    public static VIPReserveFragment newInstance(Bundle args) {
        VIPReserveFragment fragment = new VIPReserveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so the isRegistered check guards
        // a repeated onCreate on this instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        Bundle args = getArguments();
        // mParkingLotDTO is read right after super.onCreate, so it must be non-null by then.
        mVIPParkingUrl = Utils.isNullString(mParkingLotDTO.getVipParkingUrl()) ? "" : mParkingLotDTO.getVipParkingUrl();
        // args is dereferenced here, so the fragment needs arguments, such as those newInstance
        // sets.
        resourceTypeId = args.getLong("resourceTypeId",10065);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mSubmit is set up by the superclass, so the listener is attached only after
        // super.onViewCreated.
        mSubmit.setOnClickListener(mMildClickListener);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The handler runs requests through the fragment's executeRequest and sends completed
        // responses to onRequestComplete.
        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Only request id 2021 changes the button: RUNNING sets state 2, and DONE and QUIT
                // set state 1. Requests with other ids leave the button as it is.
                switch (state) {
                    case RUNNING:
                        if(request.getId() != 2021)
                            break;
                        mSubmit.updateState(2);
                        break;
                    case DONE:
                        if(request.getId() != 2021)
                            break;
                        mSubmit.updateState(1);
                        break;
                    case QUIT:
                        if(request.getId() != 2021)
                            break;
                        mSubmit.updateState(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener callback, Intent data, int requestCode) {

            }

            @Override
            public void call(Request request) {
                executeRequest(request);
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
            public boolean onError(RestRequestBase request, int error, String message) {
                // An error on request 2021 resets the button to state 1 and returns true. Errors
                // on other requests return false.
                if(request.getId() != 2021)
                    return false;
                mSubmit.updateState(1);
                return true;
            }

            @Override
            public void progressShow() {

            }

            @Override
            public void progressHide() {

            }
        };
    }


    private void vipReserve() {
        // Nothing is requested until checkParkingLotChoose returns true. Both trailing arguments
        // are passed as null.
        if (checkParkingLotChoose()) {
            mHandler.listRentalOrders(mParkingLotDTO.getId(), resourceTypeId, null, null);
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast requires the completed response to be a ListRentalOrdersRestResponse.
        ListRentalOrdersRestResponse restResponse = (ListRentalOrdersRestResponse) response;
        List<RentalBriefOrderDTO> rentalBriefOrderDTOS = restResponse.getResponse().getRentalBills();
        if (CollectionUtils.isNotEmpty(rentalBriefOrderDTOS)) {
            // Bills are checked in order, and the first owing one shows the dialog and returns, so
            // no plate is saved and no redirect happens. For bills [paid, owing, owing], only the
            // second bill's dialog appears.
            for (RentalBriefOrderDTO rentalBriefOrderDTO : rentalBriefOrderDTOS) {
                isOwe = rentalBriefOrderDTO.getStatus() != null && rentalBriefOrderDTO.getStatus().byteValue() == SiteBillStatus.OWING_FEE.getCode();
                if (isOwe) {
                    new AlertDialog.Builder(getContext()).setTitle(R.string.dialog_title_hint)
                            .setMessage("您有欠费订单，需完成支付后才可再次预约车位。")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The positive button opens the owing bill's order detail.
                                    OrderDetailActivity.actionActivity(getContext(), rentalBriefOrderDTO.getRentalBillId());
                                }
                            })
                            .create().show();
                    return;
                }
            }
        }
        // The typed plate comes from mKeyboardUtil.toString(). When Utils.isNullString rejects it,
        // nothing is saved or posted.
        if (!Utils.isNullString(mKeyboardUtil.toString())) {
            String plateNumber = mKeyboardUtil.toString();
            LocalPreferences.saveString(getContext(), "pref_key_plate_number", plateNumber);
            EventBus.getDefault().post(new ChangePlateNumberEvent(plateNumber));
        }
        if (!Utils.isNullString(mVIPParkingUrl)) {
            // A missing scene type falls back to PARK_TOURIST's code. The parameter is joined with
            // "&", so a URL like "...?a=1" becomes "...?a=1&sceneType=<code>".
            String sceneType = Utils.isNullString(OrganizationHelper.getSceneType(getActivity())) ? SceneType.PARK_TOURIST.getCode() : OrganizationHelper.getSceneType(getActivity());
            UrlHandler.redirect(getContext(), mVIPParkingUrl + "&sceneType=" + sceneType);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration from onCreate before the fragment is destroyed, so the bus stops
        // delivering events to it.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
