/*
 * Form screen that creates an organization contact: the caller's ContactEditParameter fills in
 * name and phone, the save menu item checks both and sends a CreateContactCommand, and the screen
 * closes with RESULT_OK only once the server accepts it. Organization, region code and gender come
 * from the parameter unchanged; only name and phone can be edited.
 */
package com.taltevo.android.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.contacts.bean.ContactEditParameter;
import com.taltevo.android.rest.contact.CreateContactRequest;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.CreateContactCommand;

/**
 * Adds a contact to an organization from a ContactEditParameter; RESULT_OK once it is saved.
 */
public class ContactEditActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_PARAMETER = "parameter";

    private ContactEditParameter mParameter;
    private EditText mEtName;
    private EditText mEtPhone;

    /**
     * The parameter travels as a Serializable extra, and its requestCode is the code the
     * fragment's onActivityResult will see.
     */
    public static void actionActivityForResult(Fragment fragment, ContactEditParameter parameter) {
        Intent intent = new Intent(fragment.getContext(), ContactEditActivity.class);
        intent.putExtra(KEY_PARAMETER, parameter);
        fragment.startActivityForResult(intent, parameter.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_edit);
        // The extra must be present, since the name and phone fields are filled from it straight
        // away.
        mParameter = (ContactEditParameter) getIntent().getSerializableExtra(KEY_PARAMETER);
        mEtName = findViewById(R.id.et_contact_edit_name);
        mEtPhone = findViewById(R.id.et_contact_edit_phone);
        mEtName.setText(mParameter.getUserName());
        mEtPhone.setText(mParameter.getUserPhone());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * Only the save item is handled here; every other item goes to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            save();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void save() {
        // Both fields are trimmed before being checked and sent.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        // Name is checked before phone, so with both empty only the name toast appears and nothing
        // is sent.
        if (Utils.isNullString(name)) {
            ToastManager.showToastShort(this, R.string.enterprise_auth_hint_name_empty);
            return;
        }
        if (Utils.isNullString(phone)) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return;
        }
        CreateContactCommand cmd = new CreateContactCommand();
        cmd.setOrganizationId(mParameter.getOrganizationId());
        cmd.setContactName(name);
        cmd.setContactToken(phone);
        cmd.setRegionCode(mParameter.getRegionCode());
        cmd.setGender(mParameter.getGender());
        CreateContactRequest request = new CreateContactRequest(this, cmd);
        request.setRestCallback(this);
        // Progress shows before sending and is hidden in both the success and the error callback.
        showProgress();
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // The result is set before finish so the caller receives RESULT_OK; on error the form
        // stays open with its text, so saving can be tried again.
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
