/*
 * A tap on the title opens the address switch when location permission is already held. Otherwise
 * a dialog asks first, and confirming requests location permission with code 1, whose result the
 * fragment's onRequestPermissionsResult handles by opening the switch or showing the permission
 * dialog.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;

/**
 * Extends MildClickListener, so clicks arrive through onMildClick rather than onClick.
 */
class TitleClickListener extends MildClickListener {
    final LaunchPadForGangWanOneFragment fragment;

    TitleClickListener(LaunchPadForGangWanOneFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onMildClick(View v) {
        // Only the title view id is handled. Clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.tv_title:
            	//切换小区
            	if(PermissionUtils.hasPermissionForLocation(fragment.getContext())){
            		AddressSwitchUtils.actionAddressSwitch(fragment);
            	}else{
	                new AlertDialog.Builder(fragment.getContext())
	                        .setTitle(R.string.address_community_request_permission_title)
	                        .setMessage(R.string.address_community_request_permission_message)
	                        .setNegativeButton(R.string.cancel, null)
	                        .setPositiveButton(R.string.confirm, (dialog, which) -> {
	                        	fragment.requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
	                        })
	                        .create()
	                        .show();
            	}
                break;

        }
    }
}
