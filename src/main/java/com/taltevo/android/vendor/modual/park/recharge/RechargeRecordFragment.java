/*
 * Lists the user's payment orders for a parking lot and opens one of them on tap. onViewCreated
 * builds the adapter over the shared mOrders list, wires the click handler and the empty view,
 * then sends one listParkingRechargeOrders request through a ParkHandler. That handler's
 * onComplete appends the returned orders to mOrders and refreshes the adapter. A tap serializes
 * the order at the tapped position back to JSON for RechargeOrderDetailActivity.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.recharge.adapter.RechargeRecordAdapter;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ListParkingRechargeOrdersResponse;
import com.taltevo.rest.parking.ListParkingRechargeOrdersRestResponse;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录: the user's payment orders at the lot (arguments: "parkingLotId", "displayName"); a
 * tap shows the order.
 */
public class RechargeRecordFragment extends BaseFragment {

    /**
     * This is the same list object the adapter displays, so changing it and then calling
     * notifyDataSetChanged is what updates the screen. onComplete appends to it without clearing
     * it first.
     */
    private final List<ParkingRechargeOrderDTO> mOrders = new ArrayList<>();
    private RechargeRecordAdapter mAdapter;
    private View mEmpty;
    private ParkHandler mHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.park_fragment_recharge_record, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // The title is only changed when a "displayName" argument is present; otherwise the host's
        // title stays.
        if (args != null && args.getString("displayName") != null) {
            setTitle(args.getString("displayName"));
        }
        mAdapter = new RechargeRecordAdapter(mOrders);
        ListView listView = view.findViewById(R.id.list_recharge_record);
        listView.setAdapter(mAdapter);
        // The list has no header views, so position indexes mOrders directly. The order is passed
        // on as JSON, the format RechargeOrderDetailActivity parses.
        listView.setOnItemClickListener((parent, itemView, position, id) ->
                RechargeOrderDetailActivity.actionActivity(getContext(), GsonHelper.toJson(mOrders.get(position))));
        // mEmpty must be assigned before the request is sent, because onComplete reads it.
        mEmpty = view.findViewById(R.id.tv_record_empty);
        // The lot id is read as a Serializable Long and is null when there are no arguments or no
        // such key. It is passed on unchanged.
        Long parkingLotId = args == null ? null : (Long) args.getSerializable("parkingLotId");
        // Requests made through this handler run via the fragment's executeRequest. Cancel,
        // progress and result callbacks do nothing here.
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
                // The cast relies on this handler only ever sending the list-orders request.
                ListParkingRechargeOrdersResponse res = ((ListParkingRechargeOrdersRestResponse) response).getResponse();
                if (res != null && res.getOrders() != null) {
                    mOrders.addAll(res.getOrders());
                }
                // The empty view shows only when no orders were received at all.
                mEmpty.setVisibility(mOrders.isEmpty() ? View.VISIBLE : View.GONE);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                return false;
            }
        };
        mHandler.listParkingRechargeOrders(parkingLotId, null);
    }

}
