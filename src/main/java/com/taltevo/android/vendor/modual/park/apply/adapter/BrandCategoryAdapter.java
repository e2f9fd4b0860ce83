/*
 * Feeds a list view with one row per car series and shows the series name from each
 * ParkingCarSerieDTO. getView inflates a row only when the list offers no recycled view. getHolder
 * then caches the looked-up TextView in the row's tag, so later binds of that row skip
 * findViewById.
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

public class BrandCategoryAdapter extends BaseAdapter {

    private List<ParkingCarSerieDTO> carSeries = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * once the list view is told the data changed.
     */
    public BrandCategoryAdapter(List<ParkingCarSerieDTO> carSeries) {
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
        // The row position doubles as the id, so an id does not stay with an item when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_brand_category, parent, false);
        }

        ViewHolder holder = getHolder(convertView);
        ParkingCarSerieDTO carSerieDTO = carSeries.get(position);

        // The name is written only when Utils.isNullString returns false for it.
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
        // A freshly inflated row has no tag yet; the holder built then is stored as the tag, so
        // each row view builds its holder once.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (null == holder) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        return holder;
    }
}
