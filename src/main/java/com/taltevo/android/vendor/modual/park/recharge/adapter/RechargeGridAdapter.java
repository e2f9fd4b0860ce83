/*
 * Shows recharge rates in a RecyclerView grid and tracks which one is chosen in mSelected, which
 * starts at 0. A click moves the selection and rebinds only the old and the new cell, which
 * repaints their backgrounds. The caller reads the choice through getSelectedItem.
 */
package com.taltevo.android.vendor.modual.park.recharge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.rest.parking.ParkingRechargeRateDTO;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The recharge rates of a month card in a grid (name, price, and the card's discount when it has
 * one); one is chosen, the first to begin with.
 */
public class RechargeGridAdapter extends RecyclerView.Adapter<RechargeGridAdapter.ViewHolder> {

    /**
     * One shared two-decimal format for all prices, so 30 shows as "30.00".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

    private final List<ParkingRechargeRateDTO> mRates;
    /**
     * The same discount text goes on every cell; null or empty hides the discount view.
     */
    private final String mMonthlyDiscount;
    /**
     * The index of the chosen rate. It starts at 0, so the first rate is chosen until the user
     * taps another.
     */
    private int mSelected;

    public RechargeGridAdapter(List<ParkingRechargeRateDTO> rates, String monthlyDiscount) {
        mRates = rates;
        mMonthlyDiscount = monthlyDiscount;
    }

    public ParkingRechargeRateDTO getSelectedItem() {
        // Returns null when the list is empty, because index 0 is then out of range.
        return mSelected < mRates.size() ? mRates.get(mSelected) : null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_recharge_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ParkingRechargeRateDTO rate = mRates.get(position);
        holder.name.setText(rate.getRateName());
        // A null price still goes through price_cny, with an empty amount.
        holder.price.setText(holder.price.getContext().getString(R.string.price_cny,
                rate.getPrice() == null ? "" : DECIMAL_FORMAT.format(rate.getPrice())));
        holder.discount.setText(mMonthlyDiscount);
        holder.discount.setVisibility(mMonthlyDiscount == null || mMonthlyDiscount.isEmpty() ? View.GONE : View.VISIBLE);
        // The chosen cell gets the blue rounded background and all others the light gray one.
        holder.itemView.setBackgroundResource(position == mSelected
                ? R.drawable.shape_rounded_rectangle_blue : R.drawable.shape_rounded_rectangle_gray_light);
        holder.itemView.setOnClickListener(v -> {
            int old = mSelected;
            // The position is read at click time from the holder, not taken from the bound
            // position, because the holder may have been rebound since then.
            mSelected = holder.getAdapterPosition();
            // Both cells are notified, so the old one drops its blue background and the new one
            // gains it, without rebinding the whole grid.
            notifyItemChanged(old);
            notifyItemChanged(mSelected);
        });
    }

    @Override
    public int getItemCount() {
        return mRates == null ? 0 : mRates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final TextView discount;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_rate_name);
            price = itemView.findViewById(R.id.tv_rate_price);
            discount = itemView.findViewById(R.id.tv_rate_discount);
        }
    }
}
