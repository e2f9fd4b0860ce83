/*
 * Shows each parking car verification record as one text row holding its plate number. getView
 * recycles rows and keeps the looked-up TextView in a ViewHolder stored as the row's tag, so
 * findViewById runs only once per inflated row.
 */
package com.taltevo.android.vendor.modual.park.vehicle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;

import java.util.ArrayList;
import java.util.List;

public class ChooseVehicleAdapter extends BaseAdapter {

    private List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();

    /**
     * Keeps a reference to the caller's list rather than a copy. The list must not be null,
     * because getCount calls size on it.
     */
    public ChooseVehicleAdapter(List<ParkingCarVerificationDTO> dtos) {
        this.mDTOs = dtos;
    }

    @Override
    public int getCount() {
        return mDTOs.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ParkingCarVerificationDTO getItem(int position) {
        return mDTOs.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_common, parent, false);
        }

        ViewHolder holder = getHolder(convertView);

        ParkingCarVerificationDTO dto = getItem(position);

        // When Utils.isNullString rejects the plate, the text is cleared explicitly, because a
        // recycled row would otherwise keep the plate it last showed.
        if (!Utils.isNullString(dto.getPlateNumber())) {
            holder.textView.setText(dto.getPlateNumber());
        } else {
            holder.textView.setText("");
        }

        return convertView;
    }

    /**
     * Reuses the holder tagged on a recycled row, or creates and tags one for a freshly inflated
     * row.
     */
    private ViewHolder getHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (null == holder) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    static class ViewHolder {
        TextView textView;

        private ViewHolder(View view) {
            textView = view.findViewById(R.id.text);
        }
    }

}
