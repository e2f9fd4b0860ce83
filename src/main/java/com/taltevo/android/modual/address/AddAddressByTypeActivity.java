/*
 * Offers two buttons, each of which starts its flow and closes this screen at once. The event bus
 * handlers also close it when enterprise authentication finishes or an address is added. Each
 * handler checks isFinishing first, so a screen a button has already closed is not finished twice.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.AuthCompanyActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Adds an address: claims a family address or applies to join a company. Closes once the chosen
 * flow has started.
 */
public class AddAddressByTypeActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, AddAddressByTypeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address_by_type);
        findViewById(R.id.btn_add_family).setOnClickListener(v -> {
            // Finishing right after starting the next screen removes this chooser from the back
            // stack.
            AddressEditorActivity.claim(this);
            finish();
        });
        findViewById(R.id.btn_add_company).setOnClickListener(v -> {
            AuthCompanyActivity.actionActivity(this);
            finish();
        });
    }

    /**
     * Enterprise authentication finished, or an address was added: this page is done too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddAddressSucEvent(AddAddressSucEvent event) {
        // The same isFinishing guard as the authentication handler.
        if (!isFinishing()) {
            finish();
        }
    }
}
