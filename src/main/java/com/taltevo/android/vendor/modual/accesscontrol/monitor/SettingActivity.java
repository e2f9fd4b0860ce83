/*
 * Shows one switch for exception warnings and keeps it in step with the server. On start it calls
 * mHandler.switchExceptionWarning with null. When a request with id 3 completes, the returned
 * string sets the switch. Each user toggle calls switchExceptionWarning again with the TRUE or
 * FALSE code of TrueOrFalseFlag. The activity is itself the switch's checked-change listener.
 */
package com.taltevo.android.vendor.modual.accesscontrol.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.framwork.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.gyf.immersionbar.ImmersionBar;

public class SettingActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener {

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    private SwitchCompat mSwitchWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_control_monitor_setting_activity);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.sdk_color_status_bar).statusBarDarkFont(true, 0.2f).init();
        mSwitchWarning = findViewById(R.id.switch_warning);
        mSwitchWarning.setOnCheckedChangeListener(this);
        // Issued once per onCreate, so a recreated activity, for example after rotation, sends it
        // again. The argument is null here, unlike the flag codes sent from onCheckedChanged.
        mHandler.switchExceptionWarning(null);
    }

    /**
     * Left empty, so request state changes show no progress on this screen.
     */
    private void onRequestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    /**
     * Forwards to this activity in the same way as other screens do. call goes through
     * executeRequest, cancel cancels the request directly, and state, completion and error
     * callbacks reach the private methods here. The progress hooks and requestForResult do
     * nothing.
     */
    private MonitorHandler mHandler = new MonitorHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            SettingActivity.this.onRequestStateChanged(request, state);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void call(Request request) {
            SettingActivity.this.executeRequest(request);
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode)  {

        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            SettingActivity.this.onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return SettingActivity.this.onRequestError(request, errorCode, errorDescription);
        }
    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        // An id 3 response is cast to StringRestResponse. Responses with any other id are ignored.
        switch (request.getId()) {
            case 3:
                StringRestResponse res = ((StringRestResponse) response);
                String string = res.getResponse();
                // The listener is removed while the switch is set from the server value, so this
                // update does not send the value straight back. Only "1" counts as on. A null or
                // empty response leaves the switch untouched.
                if (!Utils.isNullString(string)) {
                    mSwitchWarning.setOnCheckedChangeListener(null);
                    if ("1".equals(string)) {
                        mSwitchWarning.setChecked(true);
                    } else {
                        mSwitchWarning.setChecked(false);
                    }
                    mSwitchWarning.setOnCheckedChangeListener(this);
                }
                break;
            default:
                break;
        }
    }

    private boolean onRequestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case 3:
                // Errors for id 3 show the server's message (the request's own toast).
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mHandler.switchExceptionWarning(TrueOrFalseFlag.TRUE.getCode());
        } else {
            mHandler.switchExceptionWarning(TrueOrFalseFlag.FALSE.getCode());
        }
    }
}
