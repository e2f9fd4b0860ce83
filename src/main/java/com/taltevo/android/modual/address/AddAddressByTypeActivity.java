package com.taltevo.android.modual.address;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.base.BaseFragmentActivity;

/**
 * Adds an address: a family or a company.
 */
public class AddAddressByTypeActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, AddAddressByTypeActivity.class));
    }
}
