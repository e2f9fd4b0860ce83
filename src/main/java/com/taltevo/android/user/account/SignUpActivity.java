/*
 * Drives phone-number registration: the user enters a phone number and an optional region, asks
 * for a verification code, then types the code and a password and submits. Asking for a code sends
 * a sign-up request, or a resend request if a code was already asked for the same region and
 * phone. Either request starts a 60-second countdown that locks the phone and region fields until
 * it runs out, the edit icon is tapped or the request fails. Submitting sends the code, a SHA-256
 * digest of the password and the stored sign-up token; on success it opens the main screen and
 * closes this one. Every request reports back through the RestCallback methods here, which tell
 * requests apart by the REST_* ids.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.GetAgreementProtocolRequest;
import com.taltevo.android.rest.user.ResendVerificationCodeByAppKeyRequest;
import com.taltevo.android.rest.user.SignUpByAppKeyRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.widget.LinkCheckBox;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.service_agreement.GetProtocolUrlResponse;
import com.taltevo.rest.service_agreement.ServiceAgreementCommand;
import com.taltevo.rest.user.ResendVerificationCodeCommand;
import com.taltevo.rest.user.SignupCommandByAppKey;
import com.taltevo.rest.user.VerifyAndLogonCommand;

import org.greenrobot.eventbus.EventBus;

public class SignUpActivity extends BaseFragmentActivity implements RestCallback{
    /**
     * Length of the code countdown in milliseconds (60 000 ms, or 60 seconds); updateButtonState
     * measures it from startTime.
     */
    private static final long TIME_LIMT = 60 * 1000;
    /**
     * Request code for the region picker; onActivityResult handles only results with this code and
     * passes all others to the superclass.
     */
    private static final int REQUEST_CODE_REGION = 101;

    /**
     * Ids set on each outgoing request so the three callback methods can tell which call a result
     * belongs to.
     */
    private static final int REST_SIGN_UP = 1;
    private static final int REST_VERIFY = 2;
    private static final int REST_RESEND_VCODE = 3;
    private static final int REST_APP_AGREEMENT = 4;

    /**
     * Set once a code request has been sent. The click handler uses it to choose between a resend
     * and a fresh sign-up, and updateButtonState uses it to pick the label after the countdown. It
     * is cleared when sign-up fails or returns an empty token.
     */
    private volatile boolean isVcodeRetry = false;
    /**
     * Region and phone recorded only by signUp, so isRegionOrPhoneModified can tell whether a
     * resend would still target the same number.
     */
    private int mRegionToGetVCode = 0;
    private String mPhoneToGetVCode = "";
    /**
     * Label for the code button after a countdown when isVcodeRetry is set; every countdown tick
     * sets it back to vcode_retry, and the edit-phone icon switches it to vcode_get.
     */
    private int mRetryHintResId = R.string.vcode_retry;

    private View mTopLayout;
    private View mLayoutRegionCode;
    private TextView mTvRegionCode;
    private EditText mEtPhone;
    private EditText mEtVCode;
    private EditText mEtPassword;
    private Button mBtnVcodeTrigger;
    private SubmitButton mBtnSignUp;
    private LinkCheckBox mTvProtocol;
    private ImageView mIvEditPhone;
    private SeePasswordToggleView mSeePasswordToggleView;

    /**
     * Region picked in the picker, null until one is picked; every request derives its region code
     * from it through LoginUtils.getRegionCode.
     */
    private RegionCodeDTO mCurrentRegion;
    /**
     * Protocol URLs from the first agreement request; once this is set, link clicks open a URL
     * from it without sending another request.
     */
    private GetProtocolUrlResponse mProtocolUrlResponse;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_TRANSLUCENT_NAVIGATION exists only from API 19, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_sign_up);

        // clear data on offline
        LocalPreferences.offLine(SignUpActivity.this);

        // Views must be bound first because initListeners calls methods on mEtPhone and the other
        // fields that initViews sets.
        initViews();
        initListeners();
    }


    private void initViews() {
        mTopLayout = findViewById(R.id.top_layout);
        // Pushes the top bar below the status bar by the status bar's height.
        mTopLayout.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        mLayoutRegionCode = findViewById(R.id.layout_region_code);
        mTvRegionCode = findViewById(R.id.tv_region_code);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVCode = findViewById(R.id.et_vcode);
        mEtPassword = findViewById(R.id.et_password);
        mIvEditPhone = findViewById(R.id.iv_edit_phone);
        mBtnVcodeTrigger = findViewById(R.id.btn_vcode_triggle);
        mBtnSignUp = findViewById(R.id.btn_sign_up);
        mSeePasswordToggleView = findViewById(R.id.see_password_toggle_view);
        mSeePasswordToggleView.setEditText(mEtPassword);
        initProtocal();
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone), TaltevoApp.getBaseConfig().isSupportForeignPhone());

        // Sets the starting state of both buttons; with every field empty, the code button is
        // disabled and the submit button gets state 0.
        refreshVCodeButtonStatus();
        refreshSignUpButtonStatus();
    }

    private void initProtocal() {
        mTvProtocol = findViewById(R.id.tv_protocol);
        // Ticking or unticking the agreement box re-evaluates submit, because the box is one of
        // its four conditions.
        mTvProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                refreshSignUpButtonStatus();
            }
        });

        // Tints the checkbox drawable with a color state list and gives it explicit bounds;
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing without
        // bounds.
        Drawable crlDrawable = ContextCompat.getDrawable(this,R.drawable.sign_checkbox_protocol);
        Drawable drawable = TintUtils.tintDrawableStateList(crlDrawable, ContextCompat.getColorStateList(this,R.color.checkbox_multi));
        int w = drawable.getMinimumWidth();
        int h = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, w, h);
        mTvProtocol.setCompoundDrawables(drawable, null, null, null);
        String protocol = getString(R.string.sign_up_checkbox_contract);
        mTvProtocol.setText(Html.fromHtml(protocol));
        // The custom movement method makes the links inside the checkbox text clickable, and the
        // transparent highlight hides the pressed background.
        mTvProtocol.setMovementMethod(LinkCheckBox.CustomLinkMovementMethod.getInstance());
        mTvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));

        // Replaces each URLSpan parsed from the HTML string with a ProtocolUrlSpan over the same
        // range and keeps its URL as the protocol key. Spans are cleared from the copy first so
        // the original URLSpans do not react to a click as well.
        CharSequence text = mTvProtocol.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) mTvProtocol.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans(); // should clear old spans
            for (URLSpan url : urls) {
                ProtocolUrlSpan myURLSpan = new ProtocolUrlSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            mTvProtocol.setText(style);
        }
    }

    /**
     * Link span in the agreement text. Its protocol string is the href from the HTML resource and
     * serves as the key for the matching URL, which comes from the cached response or from a fresh
     * agreement request.
     */
    private class ProtocolUrlSpan extends ClickableSpan{

        private String protocol;

        public ProtocolUrlSpan(String protocol){
            this.protocol = protocol;
        }

        @Override
        public void onClick(View widget) {
            if(mProtocolUrlResponse != null) {
                // protocol urls already fetched, open directly
                UrlHandler.redirect(SignUpActivity.this, GetAgreementProtocolRequest.getProtocolUrl(mProtocolUrlResponse, protocol));
            }else {
                getAgreements(protocol);
            }
        }

        /**
         * Draws the link in the theme color with no underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.theme));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Every clickable view shares one MildClickListener, which dispatches by view id.
     */
    private void initListeners() {
        setOnClickListener(R.id.imagebutton_back);
        setOnClickListener(R.id.iv_edit_phone);

        setOnClickListener(R.id.layout_region_code);
        setOnClickListener(R.id.btn_vcode_triggle);
        setOnClickListener(R.id.btn_sign_up);

        // Phone edits refresh both buttons, because the code button needs only a phone number
        // while submit needs the phone, code, password and the ticked box.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshVCodeButtonStatus();
                refreshSignUpButtonStatus();
            }
        });
        // Code and password edits affect only the submit button.
        mEtVCode.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);
    }

    private void setOnClickListener(int resId) {
        View view = findViewById(resId);
        view.setOnClickListener(mMildClickListener);
    }

    /**
     * Countdown start time in milliseconds; setting it to 0, or moving it back by TIME_LIMT, ends
     * the countdown on the next updateButtonState call.
     */
    private long startTime;

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.imagebutton_back) { // back
                finish();

            } else if (v.getId() == R.id.iv_edit_phone) {
                // stop the count down and let the phone number be edited again
                startTime -= TIME_LIMT;
                // Moving startTime back by the full limit leaves at most zero time remaining, so
                // updateButtonState takes the idle branch, unlocks phone and region, and shows
                // this hint if isVcodeRetry is set.
                mRetryHintResId = R.string.vcode_get;
                updateButtonState();
                mEtPhone.requestFocus();
                mEtPhone.setSelection(mEtPhone.length());

            } else if (v.getId() == R.id.layout_region_code) { //choice countrys
                ChoiceCountryAndRegionActivity.actionActivityForResult(SignUpActivity.this, REQUEST_CODE_REGION);

            } else if (v.getId() == R.id.btn_vcode_triggle) { //vcode
                // The local format check runs only for China-region numbers; other regions skip
                // it.
                if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())
                        && !LoginUtils.checkPhone(mEtPhone, SignUpActivity.this)) {
                    return;
                }
                // Example: a code was asked for phone A, and after the countdown A is edited to B.
                // isRegionOrPhoneModified then returns true, so a new sign-up is sent for B
                // instead of a resend tied to A's token.
                if (isVcodeRetry && !isRegionOrPhoneModified()) { //resend
                    resendVerificationCode();

                } else { //signup get vcode
                    // Empties the saved token before a new sign-up, so commit reports a missing
                    // code until a new token is stored.
                    LocalPreferences.saveToken(SignUpActivity.this, "");
                    signUp();
                }
            } else if (v.getId() == R.id.btn_sign_up) {
                commit();
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_REGION: //choice country
                if(data != null) {
                    // Reads the picked region as JSON from the region_json extra; the label shows
                    // its region code, and later requests use its code.
                    mCurrentRegion = GsonHelper.fromJson(data.getStringExtra("region_json"), RegionCodeDTO.class);
                    mTvRegionCode.setText(mCurrentRegion.getRegionCode());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Enables the code button only when the phone field exists and holds text. The phone field is
     * disabled during a countdown, so typing cannot re-enable the button mid-countdown.
     */
    private void refreshVCodeButtonStatus() {
        if (mEtPhone != null) {
            if (Utils.isNullString(mEtPhone.getText().toString())) {
               mBtnVcodeTrigger.setEnabled(false);
            } else {
                mBtnVcodeTrigger.setEnabled(true);
            }
        } else {
            mBtnVcodeTrigger.setEnabled(false);
        }

    }

    /**
     * Sets submit state 1 only when the phone, code and password are all non-empty and the
     * agreement box is ticked; the first missing item sets state 0 and returns.
     */
    private void refreshSignUpButtonStatus() {
        if (mEtPhone != null) {
            if (Utils.isNullString(mEtPhone.getText().toString())) {
                mBtnSignUp.updateState(0);
                return;
            }
        } else {
            mBtnSignUp.updateState(0);
            return;
        }
        if (mEtVCode != null) {
            if (Utils.isNullString(mEtVCode.getText().toString())) {
                mBtnSignUp.updateState(0);
                return;
            }
        } else {
            mBtnSignUp.updateState(0);
            return;
        }

        if (mEtPassword != null) {
            if (Utils.isNullString(mEtPassword.getText().toString())) {
                mBtnSignUp.updateState(0);
                return;
            }
        } else {
            mBtnSignUp.updateState(0);
            return;
        }

        if (mTvProtocol != null) {
            if (!mTvProtocol.isChecked()) {
                mBtnSignUp.updateState(0);
                return;
            }
        } else {
            mBtnSignUp.updateState(0);
            return;
        }


        mBtnSignUp.updateState(1);
    }


    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSignUpButtonStatus();
        }
    };

    /**
     * Main-thread handler that reruns updateButtonState every 500 ms while the countdown is
     * active.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {
        public void run() {
            updateButtonState();
        }
    };

    /**
     * Resends a code for the saved sign-up token. It does not record the region and phone, so the
     * modification check still compares against the last sign-up.
     */
    private void resendVerificationCode(){
        // The countdown starts before the request is sent; onRestError cancels it if the request
        // fails.
        startTimer();

        ResendVerificationCodeCommand command = new ResendVerificationCodeCommand();
        command.setSignupToken(LocalPreferences.getToken(this));
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        command.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()));

        ResendVerificationCodeByAppKeyRequest request = new ResendVerificationCodeByAppKeyRequest(this, command);
        request.setId(REST_RESEND_VCODE);
        request.setRestCallback(this);
        executeRequest(request.call());

        isVcodeRetry = true;
    }

    /**
     * Validates in this order: phone present, phone format for China regions, code present,
     * password accepted by LoginUtils.checkPassword with bounds 6 and 20, and a saved sign-up
     * token. The first failure shows a message, or leaves that to the helper, and stops.
     */
    private void commit() {
        if(TextUtils.isEmpty(mEtPhone.getText())){
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return;
        }
        if (LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())
                && !LoginUtils.checkPhone(mEtPhone, SignUpActivity.this)) {
            return ;
        }
        if(TextUtils.isEmpty(mEtVCode.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_vcode);
            return;
        }

        if(!LoginUtils.checkPassword(mEtPassword, SignUpActivity.this, 6, 20)) {
            return ;
        }

        if (Utils.isNullString(LocalPreferences.getToken(this))) {
            ToastManager.showToastShort(this, R.string.toast_vcode_needed);
            return;
        }

        verifyAndLogon();
    }

    private void signUp() {
        String phone = mEtPhone.getText().toString();
        startTimer();

        // Records the region and phone so a later tap can decide between a resend and a new
        // sign-up.
        mRegionToGetVCode = LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode());
        mPhoneToGetVCode = phone;

        SignupCommandByAppKey cmd = new SignupCommandByAppKey();
        cmd.setType("mobile");
        cmd.setUserIdentifier(phone);
        cmd.setIfExistsThenOverride(0);
        // 推广渠道 ID
        cmd.setChannel_id((long) StaticUtils.getTrackPid());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()));

        SignUpByAppKeyRequest request = new SignUpByAppKeyRequest(this, cmd);
        request.setId(REST_SIGN_UP);
        request.setRestCallback(this);
        executeRequest(request.call());

        // Set after sending so the next tap can resend; the callbacks clear it if no token comes
        // back or the call fails.
        isVcodeRetry = true;
    }

    /**
     * Fetches protocol URLs for the namespace; the clicked protocol key travels with the request
     * so onRestComplete can open the matching URL.
     */
    private void getAgreements(String protocol){
        ServiceAgreementCommand command = new ServiceAgreementCommand();
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetAgreementProtocolRequest request = new GetAgreementProtocolRequest(this,command,protocol);
        request.setId(REST_APP_AGREEMENT);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Submits the code together with the token from the sign-up step; the password goes out as its
     * SHA-256 digest, not as typed.
     */
    private void verifyAndLogon() {
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        cmd.setSignupToken(LocalPreferences.getToken(this));
        cmd.setVerificationCode(mEtVCode.getText().toString());
        cmd.setInitialPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()));

        VerifyAndLogonRequest request = new VerifyAndLogonRequest(this, cmd);
        // Hands the phone and the password digest to the request's cache method before the request
        // runs.
        request.cache(mEtPhone.getText().toString(), cmd.getInitialPassword());
        request.setId(REST_VERIFY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Clearing the code field also sets the submit button to state 0 through the text watcher,
     * since the code is then empty.
     */
    private void startTimer() {
        mEtVCode.setText("");
        startTime = System.currentTimeMillis();
        updateButtonState();
    }

    /**
     * Returns early while the activity is finishing, so no further ticks are posted. While time
     * remains, it locks the region and phone, shows the edit icon, and disables the code button
     * with the whole seconds left; 59 400 ms left shows "59" and 900 ms shows "0". It then
     * reschedules itself in 500 ms. Once time is up, the controls unlock, no tick is scheduled,
     * and the label becomes the retry hint or vcode_get.
     */
    private void updateButtonState() {
        if (isFinishing()) {
            return;
        }
        long restTime = startTime + TIME_LIMT - System.currentTimeMillis();

        if (restTime > 0) { //started count down
            mLayoutRegionCode.setEnabled(false);
            mEtPhone.setEnabled(false);
            mIvEditPhone.setVisibility(View.VISIBLE);
            mBtnVcodeTrigger.setText(String.valueOf(restTime / 1000));
            mBtnVcodeTrigger.setEnabled(false);
            timeHandler.postDelayed(timeRunnable, 500);

            mRetryHintResId = R.string.vcode_retry;
        } else {
            mLayoutRegionCode.setEnabled(true);
            mEtPhone.setEnabled(true);
            mIvEditPhone.setVisibility(View.GONE);
            mBtnVcodeTrigger.setEnabled(true);
            if (isVcodeRetry) {
                mBtnVcodeTrigger.setText(mRetryHintResId);
            } else {
                mBtnVcodeTrigger.setText(R.string.vcode_get);
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case REST_SIGN_UP: {
                // The sign-up response carries the token. An empty token clears isVcodeRetry, so
                // the next tap sends a new sign-up; the toast for that case appears only in
                // debuggable builds.
                StringRestResponse resp = (StringRestResponse) response;
                String token = resp.getResponse();
                if (TextUtils.isEmpty(token)) {
                    isVcodeRetry = false;
                    if (StaticUtils.isDebuggable()) {
                        ToastManager.showToastShort(this, R.string.toast_sign_up_token_null); //该提示不显示给用户
                    }
                } else {
                    String toastText = getString(R.string.vcode_has_send_to, LoginUtils.getPhoneWithRegionCode(
                            mCurrentRegion == null ? null : mCurrentRegion.getRegionCode(),
                            mCurrentRegion == null ? null : mCurrentRegion.getCode(),
                            mEtPhone.getText().toString(),TaltevoApp.getBaseConfig().isSupportForeignPhone()));
                    ToastManager.showToastLong(this, toastText);
                }
            }
            break;

            case REST_RESEND_VCODE:
                String toastText = getString(R.string.vcode_has_send_to, LoginUtils.getPhoneWithRegionCode(
                        mCurrentRegion == null ? null : mCurrentRegion.getRegionCode(),
                        mCurrentRegion == null ? null : mCurrentRegion.getCode(),
                        mEtPhone.getText().toString(),TaltevoApp.getBaseConfig().isSupportForeignPhone()));
                ToastManager.showToastLong(this, toastText);
                break;
            case REST_VERIFY:
                // Puts the submit button back in state 1, posts a LogonEvent with 3, and flags the
                // main screen to show the verify alert.
                mBtnSignUp.updateState(1);

                EventBus.getDefault().post(new LogonEvent(3));
                //mark need show verifyAlert
                LocalPreferences.saveBoolean(this, "pref_key_need_show_verify_alert_on_main", true);

                // 设置协议已读
                LocalPreferences.updateLocalPrivacyProtocolVersion(this, LocalPreferences.getRemotePrivacyProtocolVersion(this));
                // Marks the remote privacy and service protocol versions as the local ones before
                // switching to the main screen.
                LocalPreferences.updateLocalServiceProtocolVersion(this, LocalPreferences.getRemoteServiceProtocolVersion(this));

                //login success go mainActivity
                MainActivity.actionActivityBySignUp(SignUpActivity.this);
                finish();
                break;
            case REST_APP_AGREEMENT:
                // Caches the fetched URLs for later link clicks, then opens the URL for the
                // clicked protocol.
                GetAgreementProtocolRequest req1 = (GetAgreementProtocolRequest) request;
                mProtocolUrlResponse = req1.getProtocolUrlResponse();
                UrlHandler.redirect(this, req1.getUrl());
                break;
            default:

                break;
        }
        // Every successful response is reported as handled.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        boolean processed = false;
        switch (request.getId()) {
            case REST_SIGN_UP:
                // A failed sign-up ends the countdown (startTime 0) and clears isVcodeRetry, so
                // the button shows vcode_get and the next tap sends a fresh sign-up.
                isVcodeRetry = false;
                startTime = 0;
                updateButtonState();

                // phone number already registered
                if (errorCode == 400008) {
                    // Only this error code is marked handled, and it shows a dialog offering
                    // password recovery; every other code leaves processed false.
                    processed = true;
                    new AlertDialog.Builder(this)
                            .setMessage("你输入的手机号已注册，请直接登录或找回密码")
                            .setPositiveButton("找回密码", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Opens password recovery with the current region code and
                                    // typed phone, then closes sign-up.
                                    PasswordForgottenActivity.actionActivity(SignUpActivity.this,
                                            LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()),
                                            SignUpActivity.this.mEtPhone.getText().toString());

                                    SignUpActivity.this.finish();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).show();
                }
                break;
            case REST_RESEND_VCODE:
                // A failed resend ends the countdown but keeps isVcodeRetry, so the button shows
                // the retry hint, and the next tap resends if the phone and region are unchanged.
                startTime = 0;
                updateButtonState();
                break;
            case REST_VERIFY:
                mBtnSignUp.updateState(1);
                break;
            default:
                break;
        }
        return processed;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

        // The verify request shows progress on the submit button (state 2 while running, 1
        // afterwards); all other requests use the waiting dialog. QUIT and DONE both end the busy
        // state.
        switch (restState) {
            case RUNNING:
                if (request.getId() == REST_VERIFY){
                    mBtnSignUp.updateState(2);
                } else {
                    showWaitingDialog();
                }
                break;
            case QUIT:
            case DONE:
                if (request.getId() == REST_VERIFY) {
                    mBtnSignUp.updateState(1);
                } else {
                    hideProgress();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compares the current region code and phone with those recorded by the last signUp; if either
     * differs, the next code must come from a new sign-up. Before any sign-up the recorded phone
     * is empty.
     */
    private boolean isRegionOrPhoneModified() {
        int currentRegionCodeNumber = LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode());
        String currentPhone = mEtPhone.getText().toString();
        return mRegionToGetVCode != currentRegionCodeNumber || !mPhoneToGetVCode.equals(currentPhone);
    }
}
