/*
 * Shows each BleDevice as a row with its name and MAC address. BaseQuickAdapter inflates
 * ac_recycler_item_device_compare and recycles rows, calling convert for each one.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.ble.data.BleDevice;

import java.util.List;

public class ActiveCompareAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {
    public ActiveCompareAdapter(@Nullable List<BleDevice> data) {
        super(R.layout.ac_recycler_item_device_compare, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDevice item) {
        // Both values are set on every bind as the device returns them, so recycled rows are fully
        // overwritten.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_mac_address, item.getMac());
    }
}
