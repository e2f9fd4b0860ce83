/*
 * Resets the password of an existing account. A verification code is requested through
 * SignUpByAppKeyRequest with override set, and the saved token is cleared first. A 60-second
 * countdown on the code button is driven by a Handler loop. On commit the code, the digested new
 * password and the token from LocalPreferences go out in a VerifyAndLogonRequest. Success posts
 * LogonEvent, opens the main screen and finishes. The region can come in from LogonActivity or
 * from the picker and is kept as an Integer code.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.SignUpByAppKeyRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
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
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SignupCommandByAppKey;
import com.taltevo.rest.user.VerifyAndLogonCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets a new password for an existing account: a verification code is sent to the phone (a
 * sign-up that overrides the existing account), then code and new password log on.
 */
public class PasswordForgottenActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Cooldown between code requests, in milliseconds (60 s).
     */
    private static final long TIME_LIMT = 60 * 1000;
    private static final int REQUEST_CODE_REGION = 101;
    private static final int REST_GET_VCODE = 1;
    private static final int REST_VERIFY = 2;
    private static final String KEY_REGION_CODE = "region_code";
    private static final String KEY_PHONE = "phone";

    protected EditText mEtPhone;
    private EditText mEtVCode;
    private EditText mEtPassword;
    private TextView mTvRegionCode;
    private Button mBtnVcodeTrigger;
    /**
     * Null until a region is passed in or picked; getRegionCode then falls back to LoginUtils'
     * default.
     */
    private Integer mRegionCode;
    /**
     * Stays 0 until a code is first requested and is reset to 0 on request error; the button label
     * depends on it.
     */
    private long startTime;
    /**
     * Created during activity construction on the main thread, so the countdown runs on the UI
     * thread.
     */
    private Handler timeHandler = new Handler();
    /**
     * Each run calls updateButtonState, which schedules the next run while time remains, forming
     * the countdown loop.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateButtonState();
        }
    };

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, PasswordForgottenActivity.class));
    }

    /**
     * regionCode is the numeric code LogonActivity gets from LoginUtils.getRegionCode.
     */
    public static void actionActivity(Context context, int regionCode, String phone) {
        Intent intent = new Intent(context, PasswordForgottenActivity.class);
        intent.putExtra(KEY_REGION_CODE, regionCode);
        intent.putExtra(KEY_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forgotten);

        mEtPhone = findViewById(R.id.et_phone);
        mEtVCode = findViewById(R.id.et_vcode);
        mEtPassword = findViewById(R.id.et_password);
        mTvRegionCode = findViewById(R.id.tv_region_code);
        mBtnVcodeTrigger = findViewById(R.id.btn_vcode_triggle);
        ((SeePasswordToggleView) findViewById(R.id.see_password_toggle_view)).setEditText(mEtPassword);
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone), TaltevoApp.getBaseConfig().isSupportForeignPhone());

        // hasExtra is checked first because getIntExtra's default 0 could not be told apart from a
        // real value.
        if (getIntent().hasExtra(KEY_REGION_CODE)) {
            mRegionCode = getIntent().getIntExtra(KEY_REGION_CODE, 0);
            mTvRegionCode.setText(LoginUtils.getRegionCodeDisplay(null, String.valueOf(mRegionCode)));
        }
        String phone = getIntent().getStringExtra(KEY_PHONE);
        if (!Utils.isNullString(phone)) {
            mEtPhone.setText(phone);
        }

        findViewById(R.id.layout_region_code).setOnClickListener(mMildClickListener);
        mBtnVcodeTrigger.setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_commit).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_region_code) {
                ChoiceCountryAndRegionActivity.actionActivityForResult(PasswordForgottenActivity.this, REQUEST_CODE_REGION);
            } else if (v.getId() == R.id.btn_vcode_triggle) {
                if (checkPhone()) {
                    getVerificationCode();
                }
            } else if (v.getId() == R.id.btn_commit) {
                commit();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_REGION && data != null) {
            RegionCodeDTO region = GsonHelper.fromJson(data.getStringExtra("region_json"), RegionCodeDTO.class);
            // The picked code string is turned into the int form kept in mRegionCode.
            mRegionCode = LoginUtils.getRegionCode(region.getCode());
            mTvRegionCode.setText(region.getRegionCode());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean checkPhone() {
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return false;
        }
        // The format check applies only when LoginUtils takes the shown region code as China's;
        // for other regions a non-empty number passes.
        return !LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) || LoginUtils.checkPhone(mEtPhone, this);
    }

    private int getRegionCode() {
        // A null mRegionCode passes null, so LoginUtils supplies the default code.
        return LoginUtils.getRegionCode(mRegionCode == null ? null : String.valueOf(mRegionCode));
    }

    private void getVerificationCode() {
        // Clearing the saved token makes commit stop with toast_vcode_needed until a token is
        // saved again.
        LocalPreferences.saveToken(this, "");
        // The countdown starts before the request goes out; onRestError resets it if the request
        // fails.
        startTime = System.currentTimeMillis();
        updateButtonState();

        SignupCommandByAppKey cmd = new SignupCommandByAppKey();
        cmd.setType("mobile");
        cmd.setUserIdentifier(mEtPhone.getText().toString());
        // the account exists already: its password is set anew once the code is verified
        cmd.setIfExistsThenOverride(1);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(getRegionCode());
        SignUpByAppKeyRequest request = new SignUpByAppKeyRequest(this, cmd);
        request.setId(REST_GET_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void commit() {
        if (!checkPhone()) {
            return;
        }
        if (TextUtils.isEmpty(mEtVCode.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_vcode);
            return;
        }
        // The new password must pass LoginUtils.checkPassword with the bounds 6 and 20.
        if (!LoginUtils.checkPassword(mEtPassword, this, 6, 20)) {
            return;
        }
        if (Utils.isNullString(LocalPreferences.getToken(this))) {
            ToastManager.showToastShort(this, R.string.toast_vcode_needed);
            return;
        }
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        cmd.setSignupToken(LocalPreferences.getToken(this));
        cmd.setVerificationCode(mEtVCode.getText().toString());
        // Digested with SHA-256 like the logon password, so the new password later matches what
        // LogonActivity sends.
        cmd.setInitialPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(getRegionCode());
        VerifyAndLogonRequest request = new VerifyAndLogonRequest(this, cmd);
        request.cache(mEtPhone.getText().toString(), cmd.getInitialPassword());
        request.setId(REST_VERIFY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void updateButtonState() {
        // Stops the loop once the activity is finishing, so no further runs are scheduled.
        if (isFinishing()) {
            return;
        }
        // Example: 20.3 s after the request, restTime is 39700, the label shows "39", and the next
        // check follows 500 ms later. Once restTime is 0 or below the button is enabled again.
        long restTime = startTime + TIME_LIMT - System.currentTimeMillis();
        if (restTime > 0) {
            mBtnVcodeTrigger.setText(String.valueOf(restTime / 1000));
            mBtnVcodeTrigger.setEnabled(false);
            timeHandler.postDelayed(timeRunnable, 500);
        } else {
            mBtnVcodeTrigger.setEnabled(true);
            // The label reads vcode_get before any request or after a failed one, and vcode_retry
            // after a countdown ends.
            mBtnVcodeTrigger.setText(startTime == 0 ? R.string.vcode_get : R.string.vcode_retry);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_GET_VCODE:
                // The code request answers with a StringRestResponse; the "sent to" toast is shown
                // only when its token is non-empty.
                String token = ((StringRestResponse) response).getResponse();
                if (!TextUtils.isEmpty(token)) {
                    ToastManager.showToastLong(this, getString(R.string.vcode_has_send_to, LoginUtils.getPhoneWithRegionCode(
                            null, String.valueOf(getRegionCode()), mEtPhone.getText().toString(), TaltevoApp.getBaseConfig().isSupportForeignPhone())));
                }
                break;
            case REST_VERIFY:
                // LogonEvent is posted first so other logon screens close, then the main screen
                // opens and this one finishes.
                EventBus.getDefault().post(new LogonEvent(3));
                MainActivity.actionByLogon(this);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() == REST_GET_VCODE) {
            // A failed code request ends the countdown at once and re-enables the button with the
            // vcode_get label.
            startTime = 0;
            updateButtonState();
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A waiting dialog is shown while either request runs; QUIT and DONE both hide it.
        switch (state) {
            case RUNNING:
                showWaitingDialog();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
