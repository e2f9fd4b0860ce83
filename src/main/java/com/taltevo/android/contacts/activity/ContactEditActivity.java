package com.taltevo.android.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.contacts.bean.ContactEditParameter;

/**
 * Adds a contact to an organization from a ContactEditParameter; RESULT_OK once it is saved.
 */
public class ContactEditActivity extends BaseFragmentActivity {

    private static final String KEY_PARAMETER = "parameter";

    public static void actionActivityForResult(Fragment fragment, ContactEditParameter parameter) {
        Intent intent = new Intent(fragment.getContext(), ContactEditActivity.class);
        intent.putExtra(KEY_PARAMETER, parameter);
        fragment.startActivityForResult(intent, parameter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_social_page);
    }
}
