/*
 * Sets up the password change for a user who is already logged in. It reuses every step of the
 * inherited forgotten-password screen and only fixes the phone field. That field is filled with
 * the stored account and locked, so the code can only go to the account's own phone.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.preferences.LocalPreferences;

/**
 * Changes the password of the logged-in account: the forgotten-password steps with the phone
 * fixed to the account's own.
 */
public class PasswordModifyActivity extends PasswordForgottenActivity {

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, PasswordModifyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The inherited setup has to run first, because the lines below write to mEtPhone and rely
        // on that field being ready.
        super.onCreate(savedInstanceState);
        mEtPhone.setText(LocalPreferences.getAccount(this));
        // Disabling the field stops the user from typing another number in place of the account's
        // own.
        mEtPhone.setEnabled(false);
    }
}
