/*
 * Shows the result of a paid temporary parking fee. newInstance stores the order JSON in the
 * arguments, and onCreateView parses it and fills the plate, amount and paid time. The Done button
 * finishes the host activity.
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
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A paid temporary parking fee: the plate, the amount and when it was paid; Done closes the screen.
 */
public class TempCardRechargeSuccessFragment extends BaseFragment {

    /**
     * Create the fragment only through this method. onCreateView reads getArguments() without a
     * null check, so a fragment made any other way would throw.
     */
    public static TempCardRechargeSuccessFragment newInstance(String orderJson) {
        TempCardRechargeSuccessFragment fragment = new TempCardRechargeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", orderJson);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.park_fragment_temp_card_success, container, false);
        // If the JSON cannot be parsed, the text views keep whatever the layout gives them.
        ParkingRechargeOrderDTO dto = GsonHelper.fromJson(getArguments().getString("data"), ParkingRechargeOrderDTO.class);
        // Every field falls back to empty text when null; an amount of 8 shows as "8.00" inside
        // price_cny.
        if (dto != null) {
            ((TextView) root.findViewById(R.id.tv_plate_number)).setText("车牌号码：" + (dto.getPlateNumber() == null ? "" : dto.getPlateNumber()));
            ((TextView) root.findViewById(R.id.tv_price)).setText(getString(R.string.price_cny,
                    dto.getPrice() == null ? "" : new DecimalFormat("0.00").format(dto.getPrice())));
            // Without a paid time, the paid-time view keeps its layout text.
            if (dto.getPaidTime() != null) {
                ((TextView) root.findViewById(R.id.tv_paid_time)).setText("缴费时间："
                        + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(dto.getPaidTime()));
            }
        }
        // The whole host activity is finished, not just this fragment.
        root.findViewById(R.id.btn_finish).setOnClickListener(v -> getActivity().finish());
        return root;
    }
}
