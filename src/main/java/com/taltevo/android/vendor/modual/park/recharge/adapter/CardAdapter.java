/*
 * Adapts a caller's list of month cards to a ListView. It uses the platform's single-choice row,
 * so a ListView in choice mode can tick one card. Each row shows the card's type and number.
 */
package com.taltevo.android.vendor.modual.park.recharge.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.rest.parking.ParkingCardDTO;

import java.util.List;

/**
 * The month cards of a plate to pick one from (a tickable row each: card type and number).
 */
public class CardAdapter extends BaseAdapter {

    /**
     * The list is held by reference, not copied, and may be null, which counts as zero rows.
     */
    private final List<ParkingCardDTO> mCards;

    public CardAdapter(List<ParkingCardDTO> cards) {
        mCards = cards;
    }

    @Override
    public int getCount() {
        return mCards == null ? 0 : mCards.size();
    }

    @Override
    public ParkingCardDTO getItem(int position) {
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The single-choice layout's root is a checkable text view, which is why the cast to
            // TextView below works.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        ParkingCardDTO card = getItem(position);
        // A missing type falls back to "月卡". With a null type and number "A1" the row reads "月卡
        // A1"; with a null number it shows the type alone.
        String type = card.getCardType() == null ? "月卡" : card.getCardType();
        ((TextView) convertView).setText(card.getCardNumber() == null ? type : type + "  " + card.getCardNumber());
        return convertView;
    }
}
