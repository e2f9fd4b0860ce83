/*
 * Binds DoorAccessDTO rows to the simple row layout as a plain list of doors, with each door's
 * name and address.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.DoorAccessDTO;

import java.util.List;

/**
 * The doors a key opens: name and address.
 */
public class KeyDeviceAdapter extends BaseAdapter {

    private final List<DoorAccessDTO> mData;

    public KeyDeviceAdapter(List<DoorAccessDTO> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public DoorAccessDTO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ac_item_simple_row, parent, false);
        }
        DoorAccessDTO item = getItem(position);
        TextView title = convertView.findViewById(R.id.tv_row_title);
        TextView subtitle = convertView.findViewById(R.id.tv_row_subtitle);
        // displayName is used whenever it is non-null, even if it is empty; name is used only when
        // displayName is null.
        title.setText(item.getDisplayName() != null ? item.getDisplayName() : item.getName());
        subtitle.setText(item.getAddress());
        // Only a null address hides the subtitle; an empty address leaves a blank visible line.
        // This is set on every bind because rows are recycled.
        subtitle.setVisibility(item.getAddress() == null ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
