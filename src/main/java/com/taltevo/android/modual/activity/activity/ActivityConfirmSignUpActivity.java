/*
 * The activity arrives as JSON and is parsed once in onCreate into mActivityDTO, which fills the
 * shared detail layout. The submit menu item builds a sign-up command from the activity id and
 * sends it, with this screen as the REST callback. Success shows a toast and closes the screen,
 * while an error only hides the progress. A successful payment notice from the event bus also
 * closes the screen, for paid sign-ups that finish through payment.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.rest.activity.SignupRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.ActivityDTO;
import com.taltevo.rest.activity.ActivitySignupCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirms signing up for an activity, given as JSON: shows the activity and, on submit, signs
 * the user up.
 */
public class ActivityConfirmSignUpActivity extends BaseFragmentActivity implements RestCallback {
    private static final String KEY_ACTIVITY_JSON = "activityJson";

    /**
     * Parsed in onCreate and read again on submit for the activity id.
     */
    private ActivityDTO mActivityDTO;

    public static void actionActivity(Context context, String activityJson) {
        Intent intent = new Intent(context, ActivityConfirmSignUpActivity.class);
        intent.putExtra(KEY_ACTIVITY_JSON, activityJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        // Missing counts are shown as 0 in the count text.
        mActivityDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ACTIVITY_JSON), ActivityDTO.class);
        ((TextView) findViewById(R.id.tv_content)).setText(mActivityDTO.getContent());
        ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.activity_detail_count,
                mActivityDTO.getEnrollUserCount() == null ? 0 : mActivityDTO.getEnrollUserCount(),
                mActivityDTO.getCheckinUserCount() == null ? 0 : mActivityDTO.getCheckinUserCount()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            // Only the activity id is sent. Progress is shown before the request and hidden in
            // either callback.
            ActivitySignupCommand cmd = new ActivitySignupCommand();
            cmd.setActivityId(mActivityDTO.getActivityId());
            SignupRequest request = new SignupRequest(this, cmd);
            request.setRestCallback(this);
            showProgress();
            executeRequest(request.call());
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Hides the progress shown on submit, then confirms and closes.
        hideProgress();
        ToastManager.showToastShort(this, "报名成功");
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        hideProgress();
        // Only the progress is cleared, and the screen stays open so the user can submit again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * A paid sign-up is done once its payment went through (status 0).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // The isFinishing check keeps the screen from finishing twice when the sign-up callback
        // has already closed it.
        if (event.getStatus() == 0 && !isFinishing()) {
            finish();
        }
    }
}
