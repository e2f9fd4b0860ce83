/*
 * Ends a successful activation. It shows the door name it was given and posts a success
 * ActiveResultEvent on the default EventBus, so subscribed screens earlier in the flow can close.
 */
package com.taltevo.android.vendor.modual.accesscontrol.adminside;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.adminside.event.ActiveResultEvent;
import com.taltevo.ble.data.BleDevice;

import org.greenrobot.eventbus.EventBus;

/**
 * 激活成功: tells the screens of the activation (event) that the device is now active and shows its
 * name; Done closes it.
 */
public class AclinkActiveSuccessActivity extends BaseFragmentActivity {

    /**
     * Extra keys that actionActivity writes and onCreate reads; both sides must use the same
     * names.
     */
    private static final String EXTRA_DEVICE = "ble_device";
    private static final String EXTRA_NAME = "name";

    public static void actionActivity(Context context, BleDevice device, String name) {
        Intent intent = new Intent(context, AclinkActiveSuccessActivity.class);
        intent.putExtra(EXTRA_DEVICE, device);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_active_success);
        setTitle("激活成功");
        ((TextView) findViewById(R.id.tv_door_name)).setText(getIntent().getStringExtra(EXTRA_NAME));
        findViewById(R.id.btn_finish).setOnClickListener(v -> finish());
        // Posted from onCreate with no savedInstanceState check, so a recreated screen posts it
        // again.
        EventBus.getDefault().post(new ActiveResultEvent(true));
    }
}
