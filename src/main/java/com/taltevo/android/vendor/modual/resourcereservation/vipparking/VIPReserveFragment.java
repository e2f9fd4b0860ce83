/*
 * Lists the rental orders of one parking lot and resource type, both read from the fragment
 * arguments, and reloads them whenever a RefreshVIPOrderEvent is posted. onViewCreated builds the
 * list adapter over the shared mOrders list and a ParkHandler whose call hook runs requests
 * through the fragment. refresh asks that handler for the orders, and its onComplete replaces the
 * list contents and toggles the empty view. The EventBus subscription spans onCreate to onDestroy,
 * while the handler and views exist only from onViewCreated on.
 */
package com.taltevo.android.vendor.modual.resourcereservation.vipparking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.annotation.Nullable;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.recharge.adapter.VIPReserveAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.event.RefreshVIPOrderEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.ListRentalBillsCommandResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录 of the VIP parking reservations (arguments: parkingLotId, resourceTypeId, vipParkingUrl,
 * displayName): the lot's rental orders; listed again when a VIP order changes.
 */
public class VIPReserveFragment extends BaseFragment {

    /**
     * Backing list handed to VIPReserveAdapter by reference; it is only changed in place, so the
     * adapter sees every update once notifyDataSetChanged is called.
     */
    private final List<RentalBriefOrderDTO> mOrders = new ArrayList<>();
    private VIPReserveAdapter mAdapter;
    private View mEmpty;
    private ParkHandler mHandler;

    public static VIPReserveFragment newInstance(Bundle bundle) {
        VIPReserveFragment fragment = new VIPReserveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.park_fragment_recharge_record, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getArguments().getString("displayName"));
        mAdapter = new VIPReserveAdapter(getContext(), mOrders);
        ((ListView) view.findViewById(R.id.list_recharge_record)).setAdapter(mAdapter);
        mEmpty = view.findViewById(R.id.tv_record_empty);
        // Only call is wired, sending each request through the fragment's executeRequest; the
        // cancel, result and progress hooks are left empty.
        mHandler = new ParkHandler(getActivity()) {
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
                // The cast assumes every completion here answers listRentalOrders, the only
                // request this handler is asked to make.
                ListRentalBillsCommandResponse res = ((ListRentalOrdersRestResponse) response).getResponse();
                // Clearing first means a null response or a null bill list leaves an empty list
                // and shows the empty view instead of stale orders.
                mOrders.clear();
                if (res != null && res.getRentalBills() != null) {
                    mOrders.addAll(res.getRentalBills());
                }
                mEmpty.setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        };
        refresh();
    }

    private void refresh() {
        // Missing lot or type arguments read as 0 from getLong.
        mHandler.listRentalOrders(getArguments().getLong("parkingLotId"), getArguments().getLong("resourceTypeId"), null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVIPOrderEvent(RefreshVIPOrderEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
