/*
 * Shows why a recharge failed and links to that order's details. newInstance stores the error text
 * and the order JSON as arguments, and onCreate reads them back. onCreateView inflates the layout,
 * binds the views, sets the detail listener and decodes the JSON, so the order is decoded before
 * the detail link can be tapped.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.recharge.RechargeOrderDetailActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

public class TempCardRechargeFailFragment extends BaseFragment {

    private final String TAG = TempCardRechargeFailFragment.class.getSimpleName();

    private TextView mTvFailTips;
    private TextView mTvDetail;

    private String errorDesc;
    private String mJson;

    private ParkingRechargeOrderDTO mParkingRechargeOrderDTO;

    /**
     * Both values travel as fragment arguments, so they are restored along with the fragment; data
     * carries the order JSON.
     */
    public static TempCardRechargeFailFragment newInstance(String errorDesc, String data) {
        TempCardRechargeFailFragment fragment = new TempCardRechargeFailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("error_desc", errorDesc);
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_card_recharge_fail, container, false);
        initView(root);
        initListener();
        loadData();
        return root;
    }

    /**
     * Leaves both fields null when no arguments were set.
     */
    private void parseArguments() {
        Bundle args = getArguments();
        if (args != null) {
            errorDesc = args.getString("error_desc");
            mJson = args.getString("data");
        }
    }

    private void initView(View root) {
        mTvFailTips = root.findViewById(R.id.tv_fail_tips);
        mTvDetail = root.findViewById(R.id.tv_detail);
    }

    private void initListener() {
        mTvDetail.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Re-serializes the decoded order for the detail screen, then finishes the hosting
                // activity so that back does not return to this result.
                RechargeOrderDetailActivity.actionActivity(getContext(), GsonHelper.toJson(mParkingRechargeOrderDTO));
                getActivity().finish();
            }
        });
    }

    private void loadData() {
        mParkingRechargeOrderDTO = GsonHelper.fromJson(mJson, ParkingRechargeOrderDTO.class);

        // An empty description keeps the tip view's existing text.
        if (!Utils.isNullString(errorDesc)) {
            mTvFailTips.setText(errorDesc);
        }
    }
}
