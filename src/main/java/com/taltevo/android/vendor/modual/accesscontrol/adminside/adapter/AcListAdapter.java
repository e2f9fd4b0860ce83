/*
 * Binds each BleDevice into a BaseQuickAdapter row showing its name and MAC. Whether the name
 * contains "aclink", ignoring case, decides the row's look: matching rows show the activation
 * button, hide the state text and get a gray status circle. Other rows hide the button, show the
 * state text and use the theme-coloured circle. Tapping the button starts AclinkActiveActivity1
 * for that row's device.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.AclinkActiveActivity1;
import com.taltevo.ble.data.BleDevice;

import java.util.List;

public class AcListAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public AcListAdapter(@Nullable List<BleDevice> data) {
        super(R.layout.ac_recycler_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        boolean active;
        // A name that Utils.isNullString reports as empty counts as not matching, and is never
        // lower-cased.
        if(Utils.isNullString(item.getName())) {
            active = false;
        }else {
            // Case-insensitive substring test: "ACLINK-01" matches, "Door-01" does not.
            active = item.getName().toLowerCase().contains("aclink");
        }
        // Every view is set on each bind, so a recycled row never keeps another device's MAC,
        // visibility or colour.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_mac, Utils.isNullString(item.getMac())?"":item.getMac())
                .setVisible(R.id.btn_active, active)
                .setVisible(R.id.tv_state, !active)
                .setOnClickListener(R.id.btn_active, new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        AclinkActiveActivity1.actionActivity(mContext, item, 1);
                    }
                })
                .setBackgroundRes(R.id.view_status, active ? R.drawable.shape_circle_gray : R.drawable.shape_circle_theme);
    }
}
