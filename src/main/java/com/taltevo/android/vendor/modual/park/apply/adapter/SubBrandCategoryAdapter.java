/*
 * Feeds a list view with the names of car series from ParkingCarSerieDTO entries, one row each,
 * inflated from the sub-brand row layout. Rows are recycled, and getHolder keeps the single
 * TextView lookup in the row's tag. getItem returns the DTO as a plain Object, so callers must
 * cast it.
 */
package com.taltevo.android.vendor.modual.park.apply.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.rest.parking.ParkingCarSerieDTO;

import java.util.ArrayList;
import java.util.List;

public class SubBrandCategoryAdapter extends BaseAdapter {

    private List<ParkingCarSerieDTO> carSeries = new ArrayList<>();

    public SubBrandCategoryAdapter(List<ParkingCarSerieDTO> carSeries) {
        // Keeps the caller's list itself rather than a copy, so changes to it appear after the
        // list view is told the data changed.
        this.carSeries = carSeries;
    }

    @Override
    public int getCount() {
        return carSeries.size();
    }

    @Override
    public Object getItem(int position) {
        return carSeries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow positions, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sub_brand_category, parent, false);
        }

        ViewHolder holder = getHolder(convertView);
        ParkingCarSerieDTO carSerieDTO = carSeries.get(position);

        // The name is set only when Utils.isNullString returns false for it.
        if(!Utils.isNullString(carSerieDTO.getName())){
            holder.categoryName.setText(carSerieDTO.getName());
        }

        return convertView;
    }

    static class ViewHolder {

        TextView categoryName;

        private ViewHolder(View view) {
            categoryName = view.findViewById(R.id.category_name);
        }
    }

    private ViewHolder getHolder(View convertView) {
        // A new row has no tag yet; the holder built here is stored as the tag, so each row view
        // builds it once.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }
}
