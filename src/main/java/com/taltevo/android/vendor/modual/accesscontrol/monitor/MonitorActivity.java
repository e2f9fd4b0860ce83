/*
 * Hosts two tabs, live monitoring and exception warnings, and lets the screen stay open only after
 * a privilege check passes. onCreate reads appId and sceneType from the intent extras and attaches
 * a UiProgress over the tab content. For the management scene it shows loading and sends the
 * privilege request through mHandler, whose callbacks lead to onRequestStateChanged,
 * onRequestComplete and onRequestError. A granted privilege posts ListCurrentVideoEvent on
 * EventBus, and RealTimeMonitorFragment answers that event by loading its videos; a denied
 * privilege or error code 100055 closes the activity. Tab changes retitle and recolour the action
 * bar.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.accesscontrol.customization.view.LazyLoadFragmentTabHost;
import com.taltevo.android.vendor.modual.accesscontrol.monitor.event.ListCurrentVideoEvent;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.CheckMobilePrivilegeRestResponse;
import com.taltevo.rest.module.ServiceModuleSceneType;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

/**
 * The byte and long parameter names here are the same keys that onCreate reads from the intent
 * extras.
 */
@Router(value = "access-control3/index", byteParams = "sceneType", longParams = "appId")
public class MonitorActivity extends BaseFragmentActivity implements TabHost.OnTabChangeListener, UiProgress.Callback {
    private long mAppId;
    private byte mSceneType;
    private LazyLoadFragmentTabHost mTabHost;
    private UiProgress mProgress;

    /**
     * fragmentArray, TABS_TEXT and imageResource are parallel arrays indexed by tab position. The
     * tab loop is bounded by TABS_TEXT.length, so all three must stay the same length.
     */
    private Class[] fragmentArray = {RealTimeMonitorFragment.class, ExceptionWarningFragment.class};
    /**
     * These labels also serve as tab ids, so onTabChanged matches on the exact same strings;
     * renaming a label means changing its case there too.
     */
    private final static String[] TABS_TEXT = {"实时监控", "异常提醒"};

    private int[] imageResource = {R.drawable.selector_real_time_monitor, R.drawable.selector_exception_reminder};

    /**
     * Sends no extras, so mAppId and mSceneType stay 0 and the scene check in onCreate decides on
     * that value.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MonitorActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity);
        ImmersionBar.with(MonitorActivity.this).applySystemFits(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();

        // A missing bundle or missing key leaves both fields at 0; checkMobilePrivilege then omits
        // appId from the command.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mAppId = bundle.getLong("appId", 0);
            this.mSceneType = bundle.getByte("sceneType", (byte) 0);
        }

        // The progress view must be attached before loading() is called below, so the loading
        // state has a view to show in.
        mProgress = new UiProgress(this, this);
        FrameLayout rootLayout = findViewById(R.id.root_container);
        View contentView = findViewById(R.id.realtabcontent);
        mProgress.attach(rootLayout, contentView);

        // Only the management scene is allowed here; its privilege is checked before loading data
        if (mSceneType == ServiceModuleSceneType.MANAGEMENT.getCode()) {
            mProgress.loading();
            mHandler.checkMobilePrivilege(mAppId);
        } else {
            // finish() does not return from onCreate, so the tab host below is still set up before
            // the activity closes.
            finish();
        }

        mTabHost = findViewById(android.R.id.tabhost);
        // setup must run before addTab. Each tab's fragment class is passed to the tab host, which
        // creates the fragment itself.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        for (int i = 0; i < TABS_TEXT.length; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(TABS_TEXT[i]).setIndicator(getView(i));
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        // A value of 0 equals LinearLayout.SHOW_DIVIDER_NONE, so no dividers are drawn between the
        // tab indicators.
        mTabHost.getTabWidget().setShowDividers(0);
        mTabHost.setOnTabChangedListener(this);
    }

    /**
     * Inflates one tab indicator and fills in the icon and label for that position. The position
     * must be a valid index into imageResource and TABS_TEXT.
     */
    private View getView(int position) {
        View view = View.inflate(this, R.layout.tabcontent, null);
        ImageView tabIcon = view.findViewById(R.id.image);
        TextView tabWidget = view.findViewById(R.id.text);
        tabIcon.setImageResource(imageResource[position]);
        tabWidget.setText(TABS_TEXT[position]);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTabHost = null;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Switches on the tab id, which is the label text set in onCreate. Unknown ids leave the
        // action bar unchanged.
        switch (tabId) {
            case "实时监控":
                getBaseActionBar().setTitle("");
                getBaseActionBar().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                break;
            case "异常提醒":
                getBaseActionBar().setTitle("企业异常提醒");
                getBaseActionBar().setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_status_bar));
                break;
            case "门禁管理":
                getBaseActionBar().setTitle("企业门禁管理");
                getBaseActionBar().setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_status_bar));
                break;
            default:
                break;
        }
    }

    /**
     * These UiProgress retry hooks do nothing here, so after an empty or error state this screen
     * stays as it is.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

    /**
     * Built during field initialisation with this activity, before onCreate runs. Requests go to
     * executeRequest, results go to the private handlers below, and cancel, progress and
     * requestForResult are left as no-ops.
     */
    MonitorHandler mHandler = new MonitorHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onRequestStateChanged(request, state);
        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return onRequestError(request, errorCode, errorDescription);
        }
    };

    /**
     * DONE swaps the loading view for the content, and QUIT shows the error view. Other states
     * leave the progress view as it is.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case DONE:
                mProgress.loadingSuccess();
                break;
            case QUIT:
                mProgress.error();
                break;
            default:
                break;
        }
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // Id 1 is the privilege check, set in MonitorHandler.checkMobilePrivilege. Responses with
        // other ids are ignored here.
        if (request.getId() == 1) {
            CheckMobilePrivilegeRestResponse resp = (CheckMobilePrivilegeRestResponse) response;
            // With privilege, tell the real-time tab to load its videos
            if (resp.getResponse().privilegeType) {
                EventBus.getDefault().post(new ListCurrentVideoEvent());
            } else {
                finish();
            }
        }
    }

    /**
     * Only errors on the privilege request (id 1) are handled here. Code 100055 shows the server's
     * description as a toast and closes the screen; any other code shows the error view. The
     * method returns false on every path.
     */
    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() != 1) {
            return false;
        }

        if (errorCode == 100055) {
            ToastManager.showToastShort(this, errorDescription);
            finish();
        } else {
            mProgress.error();
        }

        return false;
    }
}
