/*
 * Lists parking card request types, one row each, with a type name, a monthly price and a divider
 * above every row but the first. getView inflates a row only when none is recycled, and getHolder
 * caches the three child views in the row's tag. getItem is typed, so callers can read the chosen
 * ParkingCardRequestTypeDTO without casting.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CardCategoryAdapter extends BaseAdapter {
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 150 prints as "150", 12.5 as
     * "12.5", and 99.999 rounds to "100". One static instance serves all rows.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private List<ParkingCardRequestTypeDTO> mParkingCardRequestTypeDTOs = new ArrayList<>();

    public CardCategoryAdapter(List<ParkingCardRequestTypeDTO> parkingCardRequestTypeDTOs) {
        this.mParkingCardRequestTypeDTOs = parkingCardRequestTypeDTOs;
    }

    @Override
    public int getCount() {
        return mParkingCardRequestTypeDTOs.size();
    }

    @Override
    public ParkingCardRequestTypeDTO getItem(int position) {
        return mParkingCardRequestTypeDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_card_category, parent, false);
        }

        ViewHolder holder = getHolder(convertView);
        ParkingCardRequestTypeDTO cardRequestTypeDTO = getItem(position);

        // When Utils.isNullString flags the name, the fixed placeholder "无" is shown instead.
        if(!Utils.isNullString(cardRequestTypeDTO.getCardTypeName())) {
            holder.cardName.setText(cardRequestTypeDTO.getCardTypeName());
        }else{
            holder.cardName.setText("无");
        }

        // A price of 12.5 gives "¥12.5元/月". A null price empties the label, so a recycled row does
        // not keep the price it showed before.
        if (cardRequestTypeDTO.getPrice() != null) {
            holder.cardPrice.setText("¥"+DECIMAL_FORMAT.format(cardRequestTypeDTO.getPrice())+"元/月");
        } else {
            holder.cardPrice.setText("");
        }

        // Both branches set the visibility because rows are recycled. Without this, a view first
        // used at position 0 would keep its divider hidden when it is reused further down.
        if (position == 0) {
            holder.cardDivider.setVisibility(View.GONE);
        } else {
            holder.cardDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {

        TextView cardName;
        TextView cardPrice;
        View cardDivider;

        private ViewHolder(View view) {
            cardName = view.findViewById(R.id.card_name);
            cardPrice = view.findViewById(R.id.card_price);
            cardDivider = view.findViewById(R.id.card_divider);
        }
    }

    private ViewHolder getHolder(View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }
}
