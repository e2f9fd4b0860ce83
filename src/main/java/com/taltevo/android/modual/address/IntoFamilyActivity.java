/*
 * Routes a family link. actionActivity goes straight to the family detail when both an id and the
 * address JSON are given, and otherwise opens this screen. This screen's claim button starts
 * claiming an address and then closes it.
 */
package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Opens a family from a link: a family among the user's addresses (given as its cached
 * AddressModel JSON) opens its detail; for any other the user is offered to claim an address of
 * their own.
 */
public class IntoFamilyActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long familyId, String addressJson) {
        // Only the presence of addressJson is checked; its content is neither read nor passed on.
        if (addressJson != null && familyId != null) {
            StandardFamilyAddressDetailActivity.actionActivity(context, familyId);
            return;
        }
        context.startActivity(new Intent(context, IntoFamilyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into_family);
        findViewById(R.id.btn_claim).setOnClickListener(v -> {
            AddressEditorActivity.claim(this);
            // Finishing after starting the claim screen means going back from there skips this
            // one.
            finish();
        });
    }
}
