/*
 * Binds a phone number to the signed-in account and then finishes the logon. The user picks a
 * region through ChoiceCountryAndRegionActivity, which returns a RegionCodeDTO. The user then
 * enters a number, which is validated and sent as a BindPhoneCommand. On success the main screen
 * opens, unless the caller asked for back-only, and a LogonEvent is posted. That event is also how
 * this screen closes itself.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.rest.BindPhoneRequest;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.ui.user.BindPhoneCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a phone number to an account signed in through WeChat that has none yet; once bound the
 * user is logged on (BindPhoneRequest keeps the session) and, unless asked not to, the main
 * screen opens.
 */
public class BindPhoneActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Request code for the region picker; onActivityResult uses it to tell the picker's result
     * apart from others.
     */
    private static final int REQUEST_CODE_REGION = 101;
    /**
     * Id of the bind request, matched in onRestComplete.
     */
    private static final int REST_BIND_PHONE = 1;
    private static final String KEY_UID = "uid";
    private static final String KEY_BACK_ONLY = "back_only";

    private EditText mEtPhone;
    private TextView mTvRegionCode;
    /**
     * Null until a region is picked; LoginUtils.getRegionCode(null) then supplies the default
     * region.
     */
    private RegionCodeDTO mCurrentRegion;

    /**
     * With backOnly true the screen only closes after binding; with false, the main screen is
     * opened as well.
     */
    public static void actionActivity(Context context, Long uid, boolean backOnly) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_BACK_ONLY, backOnly);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        mEtPhone = findViewById(R.id.et_phone);
        mTvRegionCode = findViewById(R.id.tv_region_code);
        // The region picker is shown only when the app config supports foreign phone numbers.
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone), TaltevoApp.getBaseConfig().isSupportForeignPhone());
        findViewById(R.id.layout_region_code).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_commit).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_region_code) {
                ChoiceCountryAndRegionActivity.actionActivityForResult(BindPhoneActivity.this, REQUEST_CODE_REGION);
            } else if (v.getId() == R.id.btn_commit) {
                bindPhone();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current region and its label unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_REGION && data != null) {
            // region_json is the RegionCodeDTO that ChoiceCountryAndRegionActivity serialises with
            // GsonHelper.
            mCurrentRegion = GsonHelper.fromJson(data.getStringExtra("region_json"), RegionCodeDTO.class);
            mTvRegionCode.setText(mCurrentRegion.getRegionCode());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void bindPhone() {
        // Validation runs in order: empty number first, then the format check, so only the first
        // problem is shown.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return;
        }
        // The number's format is checked only when LoginUtils takes the shown region code as
        // China's; other regions send the number as typed.
        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) && !LoginUtils.checkPhone(mEtPhone, this)) {
            return;
        }
        BindPhoneCommand cmd = new BindPhoneCommand();
        cmd.setPhone(mEtPhone.getText().toString());
        // When no region was picked, null is passed and LoginUtils picks the default code.
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()));
        BindPhoneRequest request = new BindPhoneRequest(this, cmd);
        request.setId(REST_BIND_PHONE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        finish();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_BIND_PHONE) {
            // KEY_BACK_ONLY defaults to false, so the main screen opens unless the caller
            // explicitly set it.
            if (!getIntent().getBooleanExtra(KEY_BACK_ONLY, false)) {
                MainActivity.actionByLogon(this);
            }
            // Posted after MainActivity is started, so every listening logon screen, this one
            // included, finishes.
            EventBus.getDefault().post(new LogonEvent(3));
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A waiting dialog is shown while the request runs; both QUIT and DONE hide it, so it
        // closes whether the request finishes or stops.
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
