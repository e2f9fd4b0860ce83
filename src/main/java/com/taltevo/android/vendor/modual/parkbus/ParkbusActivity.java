/*
 * Shows the park-bus QR keys from the local cache first, then lets the layout controller reload
 * them from the server. mData is the list shared with the controller: the activity fills it from
 * the cache, later replaces its contents with each server result, and calls notifySetDataChanged
 * after every change. The controller receives onResume and onPause in step with the activity.
 */
package com.taltevo.android.vendor.modual.parkbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrKey;
import com.taltevo.android.vendor.modual.accesscontrol.customization.model.QrkeyCache;
import com.taltevo.android.vendor.modual.accesscontrol.customization.utils.CacheAccessControl;
import com.taltevo.android.volley.vendor.RestRequestBase;

import java.util.ArrayList;

/**
 * 园区巴士: the user's QR codes for the park bus doors (shown at once from the cache, then loaded
 * again), refreshed while the screen shows.
 */
public class ParkbusActivity extends BaseFragmentActivity {

    /**
     * Shared by reference with the controller, so it is changed in place and never reassigned.
     */
    private final ArrayList<QrKey> mData = new ArrayList<>();
    private ParkbusLayoutController mController;

    public static void actionActivity(Context context, String displayName) {
        Intent intent = new Intent(context, ParkbusActivity.class);
        intent.putExtra("displayName", displayName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_activity_parkbus);
        String displayName = getIntent().getStringExtra("displayName");
        // Fallback title used when the launcher passed no display name.
        setTitle(displayName == null ? "园区巴士" : displayName);
        QrkeyCache cache = CacheAccessControl.loadParkbusQrkey(this);
        if (cache != null && cache.getDataList() != null) {
            mData.addAll(cache.getDataList());
        }
        mController = new ParkbusLayoutController(this, mData);
        ((FrameLayout) findViewById(R.id.parkbus_container)).addView(mController.layout());
        // The intro link is set only from the cache.
        if (cache != null) {
            mController.setIntroUrl(cache.getIntroUrl());
        }
        // Shows the cached keys before the network answer arrives.
        mController.notifySetDataChanged();
        // The result listener is registered before loadData so the answer has somewhere to go.
        mController.setOnRequestResult(new ParkbusLayoutController.OnParkbusRequestResult() {
            @Override
            public void onRestComplete(ArrayList<QrKey> qrKeys) {
                // A null result empties the list rather than keeping the cached keys.
                mData.clear();
                if (qrKeys != null) {
                    mData.addAll(qrKeys);
                }
                mController.notifySetDataChanged();
            }

            @Override
            public void onRestError(int errorCode, String errorDescription) {
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        mController.loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mController.onPause();
    }
}
