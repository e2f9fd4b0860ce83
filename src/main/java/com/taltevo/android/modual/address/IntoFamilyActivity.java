package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Joins a family the user was invited to; the address is the family's cached AddressModel as JSON,
 * null when it is not cached.
 */
public class IntoFamilyActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Long familyId, String addressJson) {
        Intent intent = new Intent(context, IntoFamilyActivity.class);
        intent.putExtra("familyId", familyId);
        intent.putExtra("address", addressJson);
        context.startActivity(intent);
    }
}
