/*
 * Feeds an Android list view from a list of DoorAccessDTO, one row per door, labelled by its
 * 1-based position and showing the door's display name. getView reuses or inflates the row layout,
 * fetches the item through getItem, and passes both to a Holder. The Holder is built once per row
 * view and kept in the view's tag, so later rebinds skip the view lookups.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.aclink.DoorAccessDTO;

import java.util.List;

public class ShowDeviceListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DoorAccessDTO> dataList;
    private LayoutInflater mInflater;

    public ShowDeviceListAdapter(Context context,List<DoorAccessDTO> dataList) {
        this.mContext = context;
        this.dataList = dataList;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows already carry their Holder in the tag, so only new views are inflated;
        // attach is false because the list view adds the row itself.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.ac_item_device, parent, false);
        }
        DoorAccessDTO deviceInfo = (DoorAccessDTO) getItem(position);
        getHolder(view).bindView(position, deviceInfo);
        return view;
    }

    /**
     * Returns the Holder stored in the view's tag, creating and storing one the first time a view
     * is seen.
     */
    public ShowDeviceListAdapter.Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }


    private class Holder {

        TextView tvKey;

        TextView tvValue;

        private Holder(View roootView) {
            tvKey = roootView.findViewById(R.id.tv_keyname);
            tvValue = roootView.findViewById(R.id.tv_value);
        }

        public void bindView(int position, DoorAccessDTO deviceInfo) {
            if (deviceInfo == null) {
                return;
            }
            // Position is zero-based, so the first row reads "设备1" and the third reads "设备3".
            tvKey.setText("设备" + (position+1));
            // A single space is shown when the name is null, so the row keeps its height.
            tvValue.setText(deviceInfo.getDisplayName() == null ? " " : deviceInfo.getDisplayName());
            Log.i("xxxddd00..","......");
        }
    }

}
