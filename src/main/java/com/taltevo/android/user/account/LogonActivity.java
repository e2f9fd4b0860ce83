/*
 * Logs the user on with phone, region and password. onCreate wires the fields, fills in the last
 * saved account, and keeps the sign-in button state in step with the inputs. A tap on sign-in runs
 * check() and then logon(), which sends a LogonCommand with the SHA-256 digest of the password.
 * The request's callbacks move the button through its states and decide success from
 * LocalPreferences. On success the main screen opens and a LogonEvent is posted, and this screen
 * closes itself through onLogonEvent.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.LogonCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The logon screen: phone (with its region) and password, with the ways on to sign-up and to a
 * forgotten password. A successful logon posts LogonEvent and opens the main screen.
 */
public class LogonActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request code for the region picker result.
     */
    private static final int REQUEST_CODE_REGION = 101;
    /**
     * Id of the logon request, checked in every REST callback.
     */
    private static final int REST_LOGON = 1;

    private EditText mEtPhone;
    private EditText mEtPassword;
    private TextView mTvRegionCode;
    private SubmitButton mBtnSignIn;
    /**
     * Null until a region is picked, which means LoginUtils' default region is used.
     */
    private RegionCodeDTO mCurrentRegion;

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context such as the
     * application, because Android refuses to start an activity from there without it.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, LogonActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);

        mEtPhone = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mTvRegionCode = findViewById(R.id.tv_region_code);
        mBtnSignIn = findViewById(R.id.btn_sign_in);
        SeePasswordToggleView seePasswordToggleView = findViewById(R.id.see_password_toggle_view);
        seePasswordToggleView.setEditText(mEtPassword);
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone), TaltevoApp.getBaseConfig().isSupportForeignPhone());

        // Prefills the phone field with the account saved on this device.
        String account = LocalPreferences.getAccount(this);
        if (!Utils.isNullString(account)) {
            mEtPhone.setText(account);
        }
        // One watcher serves both fields, so an edit to either one re-evaluates the button.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSignInButtonStatus();
            }
        };
        mEtPhone.addTextChangedListener(watcher);
        mEtPassword.addTextChangedListener(watcher);
        // Sets the initial button state, which matters when the phone field was just prefilled.
        refreshSignInButtonStatus();

        findViewById(R.id.layout_region_code).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_sign_in).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_password_forgetten).setOnClickListener(mMildClickListener);
        findViewById(R.id.tv_regist).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_region_code) {
                ChoiceCountryAndRegionActivity.actionActivityForResult(LogonActivity.this, REQUEST_CODE_REGION);
            } else if (v.getId() == R.id.btn_sign_in) {
                if (check()) {
                    logon();
                }
            } else if (v.getId() == R.id.tv_password_forgetten) {
                // The forgotten-password screen receives the current region code and whatever
                // phone number is typed, so the user does not re-enter them.
                PasswordForgottenActivity.actionActivity(LogonActivity.this,
                        LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()),
                        mEtPhone.getText().toString());
            } else if (v.getId() == R.id.tv_regist) {
                SignUpActivity.actionActivity(LogonActivity.this);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_REGION && data != null) {
            mCurrentRegion = GsonHelper.fromJson(data.getStringExtra("region_json"), RegionCodeDTO.class);
            mTvRegionCode.setText(mCurrentRegion.getRegionCode());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void refreshSignInButtonStatus() {
        // updateState(0) is used while either field is empty and 1 once both hold text; 2 is set
        // from onRestStateChanged while logon runs.
        if (Utils.isNullString(mEtPhone.getText().toString()) || Utils.isNullString(mEtPassword.getText().toString())) {
            mBtnSignIn.updateState(0);
        } else {
            mBtnSignIn.updateState(1);
        }
    }

    private boolean check() {
        // Checks run in order (empty phone, number format, empty password), and the first failure
        // shows a toast and stops.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return false;
        }
        // The format check applies only when LoginUtils takes the shown region code as China's.
        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) && !LoginUtils.checkPhone(mEtPhone, this)) {
            return false;
        }
        if (TextUtils.isEmpty(mEtPassword.getText())) {
            ToastManager.showToastShort(this, R.string.sign_in_no_password);
            return false;
        }
        return true;
    }

    private void logon() {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier(mEtPhone.getText().toString());
        // Only the SHA-256 digest of the password is sent. PasswordForgottenActivity digests the
        // new password the same way, so both must keep the same digest.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // Same region rule as elsewhere: null means LoginUtils' default.
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_LOGON);
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // Logged on elsewhere (sign-up, phone binding): this screen is no longer needed.
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_LOGON) {
            // The button goes back to state 1 before the result is checked, so the user can try
            // again.
            mBtnSignIn.updateState(1);
            // A completed request alone does not count as success; LocalPreferences.isLoggedIn
            // decides, and if it is false a failure toast is shown and the screen stays.
            if (!LocalPreferences.isLoggedIn(this)) {
                ToastManager.show(this, R.string.sign_in_failed);
                return true;
            }
            // The LogonEvent posted next also reaches this activity, which then finishes through
            // onLogonEvent.
            MainActivity.actionByLogon(this);
            EventBus.getDefault().post(new LogonEvent(3));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() == REST_LOGON) {
            // On a logon error LocalPreferences.offLine is called and the button is returned to
            // state 1 for a retry.
            LocalPreferences.offLine(this);
            mBtnSignIn.updateState(1);
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the RUNNING state changes the button; completion and error reset it in the
        // callbacks above.
        if (request.getId() == REST_LOGON && state == RestRequestBase.RestState.RUNNING) {
            mBtnSignIn.updateState(2);
        }
    }
}
