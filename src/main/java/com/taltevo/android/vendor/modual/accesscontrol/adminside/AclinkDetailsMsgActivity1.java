/*
 * onCreate parses the details JSON and reads the device from the intent. It then fills the layout
 * with key/value rows through addRow: door fields first, device fields last. The relation fragment
 * goes into its own container, and that fragment receives the same raw JSON string.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.common.TypeConst;
import com.taltevo.android.vendor.modual.accesscontrol.userside.item.KeyValueItem;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.aclink.DoorAccessDTO;

/**
 * 门禁详情: the door's details (the DoorAccessDTO JSON the device screen loaded), its relation to the
 * project or the company in scope (CommunityMsgFragment or EnterpriseMsgFragment) and the device's
 * address and firmware, one row each.
 */
public class AclinkDetailsMsgActivity1 extends BaseFragmentActivity {

    /**
     * Extra keys shared by actionActivity and onCreate.
     */
    private static final String EXTRA_DEVICE = "ble_device";
    private static final String EXTRA_DETAILS = "details";

    public static void actionActivity(Context context, BleDevice device, String detailsJson) {
        Intent intent = new Intent(context, AclinkDetailsMsgActivity1.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_DETAILS, detailsJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_details_msg);
        setTitle("门禁详情");
        LinearLayout layout = findViewById(R.id.layout_details);
        // If fromJson yields null, only the door rows are skipped and the rest of the screen is
        // still built.
        DoorAccessDTO dto = GsonHelper.fromJson(getIntent().getStringExtra(EXTRA_DETAILS), DoorAccessDTO.class);
        BleDevice device = getIntent().getParcelableExtra(EXTRA_DEVICE);
        if (dto != null) {
            // The display name wins; for example, displayName null and name "Gate" shows Gate.
            addRow(layout, "门禁名称", dto.getDisplayName() != null ? dto.getDisplayName() : dto.getName());
            addRow(layout, "地址", dto.getAddress());
            addRow(layout, "描述", dto.getDescription());
        }
        // The fragment is added only on first creation; after recreation, the fragment manager
        // restores the one already there.
        if (savedInstanceState == null) {
            String json = getIntent().getStringExtra(EXTRA_DETAILS);
            // A curType of 0 selects the community page, and any other value selects the
            // enterprise page.
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_relation_container, TypeConst.curType == 0
                    ? CommunityMsgFragment.newInstance(json) : EnterpriseMsgFragment.newInstance(json)).commit();
        }
        if (device != null) {
            addRow(layout, "MAC地址", device.getMac());
            addRow(layout, "固件版本", device.getVersion());
        }
    }

    /**
     * Rows are appended in call order, so the order of the addRow calls is the order on screen.
     */
    private void addRow(LinearLayout layout, String key, String value) {
        KeyValueItem item = new KeyValueItem(this);
        layout.addView(item.getView());
        // Null values are bound as an empty string.
        item.bindData(key, value == null ? "" : value);
    }
}
