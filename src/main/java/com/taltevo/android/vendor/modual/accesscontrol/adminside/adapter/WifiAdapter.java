/*
 * ListView adapter over Wi-Fi ScanResults, showing each SSID with a state label. setCurWifi stores
 * one network name. bindView shows the label only on rows whose SSID equals that name, ignoring
 * case. setCurWifi does not refresh rows itself, so callers follow it with notifyDataSetChanged to
 * update visible rows. Views are reused through convertView and a Holder cached in the view's tag.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;

import java.util.List;

public class WifiAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ScanResult> mDataList;
    /**
     * Null until setCurWifi is called; while it is empty, no row shows the state label.
     */
    private String mCurWifi;

    public WifiAdapter(Context context, List<ScanResult> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = dataList;
    }

    public void setCurWifi(String curWifi) {
        mCurWifi = curWifi;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
        if(mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }

    @Override
    public Object getItem(int i) {
        if(mDataList == null) {
            return null;
        }
        return mDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view;
        if(convertView == null) {
            view = mInflater.inflate(R.layout.item_aclink_wifi_setting, viewGroup, false);
        }else {
            view = convertView;
        }
        ScanResult item = (ScanResult) getItem(position);
        Holder holder = getHolder(view);
        holder.bindView(item);
        return view;
    }

    private Holder getHolder(View view) {
        // A Holder is built only for a freshly inflated view and then reused on every later bind.
        Holder holder = (Holder) view.getTag();
        if(holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private class Holder {
        private TextView mTvName;
        private TextView mTvState;

        private Holder(View view) {
            mTvName = view.findViewById(R.id.wifi_name);
            mTvState = view.findViewById(R.id.wifi_state);
        }

        private void bindView(ScanResult item) {
            // A null result leaves the view's previous content.
            if(item == null) {
                return;
            }
            mTvName.setText(item.SSID);
            // Compared case-insensitively: with mCurWifi "Office", a row whose SSID is "office"
            // shows the label and "Office-5G" does not.
            boolean isNeedConfig = !Utils.isNullString(mCurWifi) && mCurWifi.equalsIgnoreCase(item.SSID);
            // Visibility is set in both branches so a reused row does not keep the label from an
            // earlier network.
            if(isNeedConfig) {
                mTvState.setVisibility(View.VISIBLE);
            }else {
                mTvState.setVisibility(View.GONE);
            }
        }
    }
}
