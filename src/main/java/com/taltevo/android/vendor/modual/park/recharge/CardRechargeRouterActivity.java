/*
 * Routes a card recharge link to the parking screen. It stores the link's lot id as the saved
 * parking lot, forwards all extras to ParkActivity and finishes, so it leaves nothing on the back
 * stack.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.vendor.modual.park.ParkActivity;
import com.taltevo.android.volley.vendor.tools.Preferences;

/**
 * Route "parking/card-recharge": opens the parking screen on the lot of the link ("parkingLotId"),
 * where the month card is recharged, and closes.
 */
public class CardRechargeRouterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long parkingLotId = getIntent().getLongExtra("parkingLotId", 0);
        // An id of 0, which is also what a missing extra reads as, leaves the saved lot unchanged.
        if (parkingLotId != 0) {
            Preferences.saveLong(this, "parking_lot", parkingLotId);
        }
        Intent intent = new Intent(this, ParkActivity.class);
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
    }
}
