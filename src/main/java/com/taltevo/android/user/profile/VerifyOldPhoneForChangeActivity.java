/*
 * Shows the first step of a phone change. The account stored in LocalPreferences is masked with
 * ProfileUtils.hidePhone and displayed.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * First step of changing the account's phone: shows the current (masked) phone to be verified.
 */
public class VerifyOldPhoneForChangeActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, VerifyOldPhoneForChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null account passes straight through hidePhone as null into setText.
        setContentView(R.layout.activity_verify_old_phone);
        ((TextView) findViewById(R.id.tv_phone)).setText(ProfileUtils.hidePhone(LocalPreferences.getAccount(this)));
    }
}
