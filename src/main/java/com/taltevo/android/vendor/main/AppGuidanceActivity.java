/*
 * Shows a swipeable intro built from every file in the assets guidance folder, with a sign-in
 * panel that fades in on the last page. From there the user can log on by phone and password,
 * authorize through the WX SDK, or go on to register, reset a password, pick a region or browse as
 * a visitor. Both network calls report back through the RestCallback methods, which tell them
 * apart by request id and then post LogonEvent(3), open the main screen and finish. The WX result
 * comes back as a local broadcast, so the receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.taltevo.android.vendor.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.developer.DeveloperOptionsActivity;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.sdk.thirdparty.WXApi;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.explosionfield.ExplosionField;
import com.taltevo.android.support.common.Vendor;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.BindPhoneActivity;
import com.taltevo.android.user.account.ChoiceCountryAndRegionActivity;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.user.account.PasswordForgottenActivity;
import com.taltevo.android.user.account.SignUpActivity;
import com.taltevo.android.user.account.rest.WxAuthCallbackByAppRequest;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerAdapter;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.wx.CheckWxAuthIsBindPhoneResponse;
import com.taltevo.rest.wx.CheckWxAuthIsBindPhoneRestResponse;
import com.taltevo.rest.wx.WxAuthBindPhoneType;
import com.taltevo.rest.wx.WxAuthCallBackCommand;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引导页
 */
public class AppGuidanceActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Asset subfolder whose file list becomes the intro pages, in the order AssetManager.list
     * returns them.
     */
    public static final String ASSETS_GUIDANCE_DIR = "guidance";
    private MyPagerAdapter mAdapter;
    private ViewPager mPager;
    private ImageView imgLogo;
    private SubmitButton mBtnSignIn;
    private SeePasswordToggleView mSeePasswordToggleView;
    private EditText mEtPhone;
    private TextView mTvRegionCode;
    /**
     * Region picked on the picker screen; stays null until a pick succeeds, and logon then passes
     * null to LoginUtils.getRegionCode.
     */
    private RegionCodeDTO mCurrentRegion;
    private EditText mEtPassword;
    /**
     * One asset URI per intro page; stays null when the folder is missing, empty or unreadable,
     * and onCreate then hands over to the logon screen before any view code reads it.
     */
    private Uri[] mIds;
    private View layoutOptions;
    private boolean resume = false;
    private ExplosionField explosionField;

    /**
     * Request code for the region picker; onActivityResult handles only this one itself.
     */
    private static final int REQUEST_CODE_REGION = 101;
    /**
     * Ids set on the REST requests so the shared RestCallback methods can tell the phone logon
     * from the WX authorization.
     */
    private static final int REST_LOGON = 1;
    private static final int REST_WX_AUTH = 2;
    private int mShowPaintedEggshell;

    public static void actionActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AppGuidanceActivity.class);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent logonEvent) {
        if (logonEvent == null) {
            return;
        }
        if (3 == logonEvent.state) {
            if (!isFinishing()) {
                finish();
            }
        }
    }
    private BroadcastReceiver mWXShareReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // mTvWxLogon is assigned only in initViews, so a broadcast that arrives before then is
            // dropped; its postDelayed delays the handling by 100 ms on the UI thread.
            if (mTvWxLogon != null) {
                mTvWxLogon.postDelayed(() -> {
                            if (null == intent || TextUtils.isEmpty(intent.getAction()) || !intent.getAction().equals(EHAction.EH_LOCAL_ACTION_WX_CALLBACK)) {
                                return;
                            }

                            // Only the visible screen reacts, so an authorization result is not
                            // handled again while another screen is in front.
                            if (!isForeground()) {
                                return;
                            }
                            // When the error-code extra is missing the default is ERR_USER_CANCEL,
                            // so the user sees the cancel toast rather than a failure toast.
                            int errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
                            switch (errCode) {
                                case BaseResp.ErrCode.ERR_OK:
                                    // On success the extra holds the auth code, which wxAuth sends
                                    // to the server.
                                    String code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                                    wxAuth(code);
                                    break;
                                case BaseResp.ErrCode.ERR_USER_CANCEL:
                                    ToastManager.show(AppGuidanceActivity.this, "授权取消");
                                    break;
                                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                                    ToastManager.show(AppGuidanceActivity.this, "授权失败");
                                    break;
                                default:
                                    ToastManager.show(AppGuidanceActivity.this, "授权失败");
                                    break;
                            }
                        }
                , 100);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the early return below, so onDestroy's unregister matches it even when
        // the screen finishes at once.
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXShareReceiver, new IntentFilter(EHAction.EH_LOCAL_ACTION_WX_CALLBACK));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_app_guidance);
        // Cleared as soon as the intro opens, whether or not any pages exist.
        LocalPreferences.saveBoolean(this, "pref_key_first_time_open", false);
        loadDataFromAsserts();
        // With no intro images there is nothing to swipe, so the user goes straight to the plain
        // logon screen and none of the views below are set up.
        if (ArrayUtils.isEmpty(mIds)) {
            LogonActivity.actionActivity(this);
            finish();
            return;
        }
        initViews();
        initListeners();
    }

    @Override
    public void onBackPressed() {
        // Pressing back counts as leaving authorization, and subscribers are told through the EXIT
        // state code before the activity closes.
        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code));
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fields are null when onCreate took the early exit, hence the checks.
        if(mEtPhone != null){
            mEtPhone.clearFocus();
        }
        if(mEtPassword != null){
            mEtPassword.clearFocus();
        }
        resume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXShareReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result returns here, including for request codes this screen does not own,
        // which then never reach super.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_REGION:
                if(data != null){
                    String regionJson = data.getStringExtra("region_json");
                    mCurrentRegion = GsonHelper.fromJson(regionJson, RegionCodeDTO.class);
                    // The picker returns the region as JSON, and its region code is shown next to
                    // the phone field.
                    mTvRegionCode.setText(mCurrentRegion.getRegionCode());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private void initViews() {
        mPager = findViewById(R.id.pager);
        imgLogo = findViewById(R.id.img_logo);
        // The logo is looked up by name at run time; 0 means no such drawable exists, so the
        // layout's default image stays.
        int imgLoginLogoRes = getResources().getIdentifier("ic_account_launcher", "drawable", getPackageName());
        if(imgLoginLogoRes != 0){
            imgLogo.setImageResource(imgLoginLogoRes);
        }
        layoutOptions = findViewById(R.id.layout_options);
        layoutOptions.setVisibility(View.GONE);

        mTvRegionCode = findViewById(R.id.tv_region_code);
        mEtPhone = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mSeePasswordToggleView = findViewById(R.id.see_password_toggle_view);
        mSeePasswordToggleView.setEditText(mEtPassword);
        mBtnSignIn = findViewById(R.id.btn_sign_in);
        TextView tvCopyright = findViewById(R.id.tv_copyright);
        tvCopyright.setText(Vendor.copyright());

        TextView tvHangOut = findViewById(R.id.tv_hangout);
        // Both action icons are tinted to the logon text color, and setBounds is needed because
        // setCompoundDrawables draws nothing for a drawable with empty bounds.
        Drawable hangoutDrawable = TintUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.logon_visitor_next_white_botton), ContextCompat.getColor(this, R.color.logon_text_color));
        hangoutDrawable.setBounds(0, 0, hangoutDrawable.getMinimumWidth(), hangoutDrawable.getMinimumHeight());
        tvHangOut.setCompoundDrawables(null, null, hangoutDrawable, null);
        mTvWxLogon = findViewById(R.id.tv_wx_logon);
        // The WX entry appears only when checkWXAvailable finds the app installed and supporting
        // the API.
        mTvWxLogon.setVisibility(checkWXAvailable() ? View.VISIBLE : View.GONE);
        Drawable logonByWxDrawable = TintUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.logon_wechant_white_icon), ContextCompat.getColor(this, R.color.logon_text_color));
        logonByWxDrawable.setBounds(0, 0, logonByWxDrawable.getMinimumWidth(), logonByWxDrawable.getMinimumHeight());
        mTvWxLogon.setCompoundDrawables(logonByWxDrawable, null, null, null);

        // With several pages the panel waits for the last one; with a single page it shows right
        // away, since onPageSelected never fires for that page.
        if (mIds.length > 1) {
            options(false);
        } else {
            options(true);
        }
        mAdapter = new MyPagerAdapter(this);
        mPager.setAdapter(mAdapter);
        explosionField = ExplosionField.attach2Window(this);

        // Whether the region picker is shown depends on the base config's foreign-phone support.
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code),
                findViewById(R.id.iv_phone),
                TaltevoApp.getBaseConfig().isSupportForeignPhone());

        // Sets the sign-in button state once for the empty fields; the text watcher keeps it
        // current afterwards.
        refreshSignUpButtonStatus();
    }

    private void initListeners() {
        setOnClickListener(R.id.tv_region_code);
        setOnClickListener(R.id.btn_sign_in);
        setOnClickListener(R.id.tv_password_forgetten);
        setOnClickListener(R.id.tv_regist);
        setOnClickListener(R.id.tv_hangout);
        setOnClickListener(R.id.tv_wx_logon);
        findViewById(R.id.img_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDevOptions(view);
            }
        });
        findViewById(R.id.tv_copyright).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toDevOptions(view);
            }
        });
        mEtPhone.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last page shows the sign-in panel and drops the translucent
                // navigation bar, presumably so the panel's controls are not drawn behind it; any
                // other page hides the panel and restores the flag.
                if (position == mIds.length - 1) {
                    options(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                } else {
                    options(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setOnClickListener(@IdRes int id) {
        // Every click goes through the shared MildClickListener, which dispatches on the view id.
        findViewById(id).setOnClickListener(mMildClickListener);
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // When the config defines no index pages and no combo types, every action is blocked
            // with a toast, because the main screen would have nothing to show.
            if (StandardMainPagerAdapter.getConfigIndexCount(AppGuidanceActivity.this) <= 0
                    && MainFragmentPagerAdapter.getComboTypes().size() <= 0) {
                ToastManager.show(AppGuidanceActivity.this, R.string.toast_empty_index);
                return;
            }

            if (v.getId() == R.id.btn_sign_in) {
                // check() can fill in the password in debug builds, so it runs before the keyboard
                // is hidden and the request is sent.
                if (!check()) {
                    return;
                }
                // The keyboard is hidden only when some view holds focus with a window token;
                // otherwise there is nothing to hide.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                logon();
            } else if (v.getId() == R.id.tv_region_code) {
                ChoiceCountryAndRegionActivity.actionActivityForResult(AppGuidanceActivity.this, REQUEST_CODE_REGION);
            } else if (v.getId() == R.id.tv_password_forgetten) {
                PasswordForgottenActivity.actionActivity(AppGuidanceActivity.this);
            } else if (v.getId() == R.id.tv_regist) {
                SignUpActivity.actionActivity(AppGuidanceActivity.this);
            } else if (v.getId() == R.id.tv_hangout) {
                MainActivity.actionActivity(AppGuidanceActivity.this);
            } else if (v.getId() == R.id.tv_wx_logon) {
                logonByWX();
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSignUpButtonStatus();
        }
    };

    /**
     * Button state 0 means a field is still empty, and 1 means both hold text.
     */
    private void refreshSignUpButtonStatus() {

        // 调试包不更新按钮状态
        if (StaticUtils.isDebuggable()) {
            return;
        }

        if (mEtPhone == null || Utils.isNullString(mEtPhone.getText().toString())) {
            mBtnSignIn.updateState(0);
            return;
        }

        if (mEtPassword == null || Utils.isNullString(mEtPassword.getText().toString())) {
            mBtnSignIn.updateState(0);
            return;
        }

        mBtnSignIn.updateState(1);

    }

    private void toDevOptions(View view) {
        // The pre-increment makes the sixth tap the first to exceed 5: taps 1 to 5 give counts 1
        // to 5, and tap 6 gives 6. That tap resets the count and starts the explode animation,
        // which opens developer options when it ends.
        if (++mShowPaintedEggshell > 5) {
            mShowPaintedEggshell = 0;
            explosionField.explode(view, () -> DeveloperOptionsActivity.action(this));
        }
    }

    private void loadDataFromAsserts() {
        try {
            String[] files = getAssets().list(ASSETS_GUIDANCE_DIR);
            if (ArrayUtils.isNotEmpty(files)) {
                mIds = new Uri[files.length];
                for (int i = 0; i < files.length; i++) {
                    mIds[i] = Uri.parse("file:///android_asset/" + ASSETS_GUIDANCE_DIR + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private BitmapDrawable getDrawable(String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open(fileName);
            return new BitmapDrawable(getResources(), inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Builds one image page per entry in mIds; getCount assumes mIds is non-null, which onCreate
     * guarantees by returning before the adapter is made.
     */
    class MyPagerAdapter extends PagerAdapter {
        private Context context;

        public MyPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the right
            // test here and destroyItem can cast the key back to a View.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.pager_item_app_guidance, null);
            ImageView imageView = view.findViewById(R.id.pager_item);
            // Glide loads the asset URI straight into the page's ImageView.
            Glide.with(context).load(mIds[position]).into(imageView);
            container.addView(view);
            return view;
        }

    }

    /**
     * Package-visible and declared down here, yet the receiver above also uses it to post its
     * delayed work.
     */
    TextView mTvWxLogon;

    private void options(boolean show) {
        if (show) {
            // Showing waits 300 ms and then fades the panel in; hiding is immediate.
            new Handler(getMainLooper()).postDelayed(() -> {
                layoutOptions.setAnimation(AnimationUtils.loadAnimation(AppGuidanceActivity.this, R.anim.fade_in));
                layoutOptions.setVisibility(View.VISIBLE);
            }, 300);
        } else {
            layoutOptions.setVisibility(View.GONE);
        }
    }

    private boolean checkWXAvailable() {
        Context context = this;
        IWXAPI api = WXApi.getInstance(context);
        // All three must hold: an SDK instance exists, the app is installed, and it supports the
        // API.
        return api != null && api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    private void logonByWX() {
        Context context = this;

        IWXAPI api = WXApi.getInstance(context);

        // The SDK reports the result through the local broadcast that mWXShareReceiver listens
        // for, and that receiver passes the auth code on to wxAuth.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_sample";
        api.sendReq(req);
    }

    private void fillinPassword() {
        // 仅调试包自动填充默认密码
        if (!StaticUtils.isDebuggable()) {
            return;
        }

        if (Utils.isNullString(mEtPhone.getText().toString())) {
            return;
        }

        if (!Utils.isNullString(mEtPassword.getText().toString())) {
            return;
        }

        mEtPassword.setText("123456");
    }

    private boolean check() {
        // Runs first so that in debug builds the password check below can pass with just a phone
        // number entered.
        fillinPassword();

        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return false;
        }
        // Phone format is checked only when the displayed region code is China's; other regions
        // accept any non-empty input.
        if(LoginUtils.isChinaRegion(mTvRegionCode.getText().toString()) &&
                !LoginUtils.checkPhone(mEtPhone, this)){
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
        // Only the SHA-256 digest of the password is put in the command.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(LocalPreferences.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // mCurrentRegion is null until the picker returns, so getRegionCode receives null in that
        // case.
        cmd.setRegionCode(LoginUtils.getRegionCode(mCurrentRegion == null ? null : mCurrentRegion.getCode()));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_LOGON);
        executeRequest(request.call());
    }

    /**
     * Takes the code delivered by the WX broadcast and exchanges it on the server, together with
     * the namespace, app id and secret from StaticUtils.
     */
    final void wxAuth(String code) {
        WxAuthCallBackCommand cmd = new WxAuthCallBackCommand();
        cmd.setCode(code);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setAppId(StaticUtils.getAppIdWechat());
        cmd.setSecret(StaticUtils.getAppSecret());
        WxAuthCallbackByAppRequest request = new WxAuthCallbackByAppRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_WX_AUTH);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LOGON:
                // Success is judged by the stored login state, not by the response object; if it
                // is still logged out, a failure toast ends the handling.
                if (!LocalPreferences.isLoggedIn(AppGuidanceActivity.this)) {
                    ToastManager.show(AppGuidanceActivity.this, R.string.sign_in_failed);
                    return true;
                }
                // 发送登录成功广播
                EventBus.getDefault().post(new LogonEvent(3));
                // 按钮状态更新
                mBtnSignIn.updateState(1);
                MainActivity.actionByLogon(AppGuidanceActivity.this);
                finish();
                break;
            case REST_WX_AUTH:
                ToastManager.show(AppGuidanceActivity.this, R.string.wx_auth_suc);
                // This flag is set for every successful WX authorization, before the bind type is
                // checked.
                LocalPreferences.saveBoolean(this, "pref_key_initial_sync_failed", true);
                // The WX request is expected to return this response type, and the cast depends on
                // that.
                CheckWxAuthIsBindPhoneResponse result = ((CheckWxAuthIsBindPhoneRestResponse) response).getResponse();
                // A bound account follows the same success path as a phone logon; otherwise the
                // user is sent to bind a phone to the returned uid, and this screen stays open.
                if (WxAuthBindPhoneType.fromCode(result.getBindType()) == WxAuthBindPhoneType.BIND) {

                    if (!LocalPreferences.isLoggedIn(AppGuidanceActivity.this)) {
                        ToastManager.show(AppGuidanceActivity.this, R.string.sign_in_failed);
                        return true;
                    }
                    // 发送登录成功广播
                    EventBus.getDefault().post(new LogonEvent(3));

                    MainActivity.actionByLogon(AppGuidanceActivity.this);
                    finish();
                } else {
                    BindPhoneActivity.actionActivity(AppGuidanceActivity.this, result.getUid(), false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int error, String message) {
        switch (request.getId()) {
            case REST_LOGON:
                // Any failure in either request marks the user offline; the phone logon also
                // re-enables the sign-in button.
                LocalPreferences.offLine(AppGuidanceActivity.this);
                mBtnSignIn.updateState(1);
                break;
            case REST_WX_AUTH:
                LocalPreferences.offLine(AppGuidanceActivity.this);
                break;
            default:
                break;
        }
        // Returns false for every request id, unlike onRestComplete, which returns true.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Phone logon shows progress on the button itself (state 2 while running, 1 otherwise),
        // while WX authorization uses the progress dialog instead.
        if (request.getId() == REST_LOGON) {
            switch (state) {
                case IDEL:
                    mBtnSignIn.updateState(1);
                    break;
                case RUNNING:
                    mBtnSignIn.updateState(2);
                    break;
                case DONE:
                case QUIT:
                    mBtnSignIn.updateState(1);
                    break;
                default:
                    break;
            }
        } else if (request.getId() == REST_WX_AUTH) {
            switch (state) {
                case IDEL:
                    hideProgressDialog();
                    break;
                case RUNNING:
                    showProgress(getString(R.string.get_wx_auth));
                    break;
                case DONE:
                case QUIT:
                    hideProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

}
