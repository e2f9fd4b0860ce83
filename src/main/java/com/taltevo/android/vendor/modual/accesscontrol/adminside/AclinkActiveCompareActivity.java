/*
 * Lists the Bluetooth devices passed in by the caller, with a divider between rows. Tapping one
 * opens AclinkQrRelativeActivity for that device. The door id, alid, data and model extras are
 * passed along unchanged. Closing the screen plays a custom exit animation.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.adapter.ActiveCompareAdapter;
import com.taltevo.ble.data.BleDevice;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

/**
 *门禁激活设备比较界面
 */
public class AclinkActiveCompareActivity extends BaseFragmentActivity {

    private RecyclerView mRecyclerView;

    private ActiveCompareAdapter mAdapter;

    /**
     * The list travels as a parcelable array list, so each BleDevice must be Parcelable. The other
     * values are read back under the same keys in onCreate.
     */
    public static void actionActivity(Context context, ArrayList<BleDevice> bleDevices, long doorId, String alid
            , String data, String model) {
        Intent intent = new Intent(context, AclinkActiveCompareActivity.class);
        intent.putParcelableArrayListExtra("ble_devices",bleDevices);
        intent.putExtra("doorId", doorId);
        intent.putExtra("alid", alid);
        intent.putExtra("data", data);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_active_compare);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .statusBarDarkFont(true, .2f)
                .init();

        Intent intent = getIntent();
        ArrayList<BleDevice> bleDevices = intent.getParcelableArrayListExtra("ble_devices");
        // A missing door id reads as 0.
        long doorId = intent.getLongExtra("doorId", 0);
        String alid = intent.getStringExtra("alid");
        String data = intent.getStringExtra("data");
        String model = intent.getStringExtra("model");

        mRecyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //if the adapter's changes do not affect the RecyclerView's size or layout.
        // This helps avoid some redundant layout passes.
        mRecyclerView.setHasFixedSize(true);

        // The adapter is built from the received list as is, so item positions match the caller's
        // order.
        mAdapter = new ActiveCompareAdapter(bleDevices);
        mAdapter.bindToRecyclerView(mRecyclerView);

        // The item is cast back to BleDevice, since the adapter holds only the devices passed in.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BleDevice bleDevice = (BleDevice) adapter.getItem(position);
            AclinkQrRelativeActivity.actionActivity(this, bleDevice, doorId, alid, data, model);
        });
    }

    /**
     * The transition is set after super.finish() so that it replaces the default close animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
