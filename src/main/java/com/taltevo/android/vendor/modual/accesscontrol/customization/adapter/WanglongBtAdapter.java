/*
 * Lists WanglongDevice entries in a list view, each row showing name, unique id, an icon chosen by
 * device type, and an open area. Rows are inflated or reused in getView and bound through a Holder
 * kept in the view's tag. Tapping the open area of a type "2" row collects the device's unique id
 * as the MAC, the cached user's id and the device key. It hands them to the OnHandleDeviceListener
 * given at construction, which does the actual opening; taps on rows of other types do nothing.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.dialog.BottomListViewDialog;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.WanglongDevice;

import java.util.List;

public class WanglongBtAdapter extends BaseAdapter {

    private Context mContext;
    private List<WanglongDevice> dataList;
    private LayoutInflater mInflater;
    private BottomListViewDialog bottomDialog;
    /**
     * Receives open requests from rows; when null, taps on type "2" rows reach no handler.
     */
    private OnHandleDeviceListener onHandleDeviceListener;

    public WanglongBtAdapter(Context context,List<WanglongDevice> dataList,OnHandleDeviceListener onHandleDeviceListener) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
        this.onHandleDeviceListener = onHandleDeviceListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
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
        // Only new views are inflated; recycled ones keep their layout and their cached Holder.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.ac_item_wanglong_bt, parent, false);
        }
        WanglongDevice deviceInfo = (WanglongDevice) getItem(position);
        getHolder(view).bindView(position, deviceInfo);
        return view;
    }

    /**
     * Returns the Holder from the view's tag, creating and storing one the first time a view is
     * seen.
     */
    public WanglongBtAdapter.Holder getHolder(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder == null) {
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }


    private class Holder {

        TextView tvName;

        TextView tvId;

        ImageView imgLogo;

        RelativeLayout layoutOpen;

        private Holder(View roootView) {
            tvName = roootView.findViewById(R.id.tv_name);
            tvId = roootView.findViewById(R.id.tv_id);
            imgLogo = roootView.findViewById(R.id.img_key_logo);
            layoutOpen = roootView.findViewById(R.id.layout_open);
        }

        /**
         * Both text fields fall back to a single space when null, so a reused row never keeps the
         * previous device's text.
         */
        public void bindView(int position, WanglongDevice deviceInfo) {
            if (deviceInfo != null) {
                tvName.setText(deviceInfo.getDeviceName() == null ? " " : deviceInfo.getDeviceName());
                tvId.setText(deviceInfo.getDevUnique() == null ? " " : deviceInfo.getDevUnique());
                // Type "1" gets the Bluetooth-control icon; any other value, including "2", gets
                // the door-control icon.
                if (deviceInfo.getDevType().equalsIgnoreCase("1")){
                    imgLogo.setImageResource(R.drawable.bluetooth_devices_bluetooth_control_enable_icon);
                }else {
                    imgLogo.setImageResource(R.drawable.bluetooth_devices_door_control_enable_icon);
                }
            }

            // The listener is set again on every bind and captures this call's deviceInfo, so a
            // recycled row always acts on the device it now shows.
            layoutOpen.setOnClickListener(view -> {
                // Only type "2" devices open from the list; a held dialog is dismissed before the
                // open request goes out.
                if (deviceInfo.getDevType().equalsIgnoreCase("2")){//门禁蓝牙
                    if (WanglongBtAdapter.this.bottomDialog != null){
                        WanglongBtAdapter.this.bottomDialog.dismiss();
                    }
                    String mac = deviceInfo.getDevUnique();
                    // The user id is read from the user cache at tap time and turned into text by
                    // concatenation.
                    String userId = UserCacheSupport.get(TaltevoApp.getContext()).getId()+"";
                    String keyU = deviceInfo.getKeyU();
                    if (WanglongBtAdapter.this.onHandleDeviceListener != null){
                        // The open type is always "1", with no extra payload bytes.
                        WanglongBtAdapter.this.onHandleDeviceListener.openDoor(mac,userId,keyU,"1",null);
                    }
                }
            });

        }
    }

    /**
     * Implemented by the host screen, which receives the MAC, user id, device key, open type and
     * optional data for one open request.
     */
    public interface OnHandleDeviceListener{
        public void openDoor(String mac, String userId, String keyU, String opentype, byte[] data);
    }
}
