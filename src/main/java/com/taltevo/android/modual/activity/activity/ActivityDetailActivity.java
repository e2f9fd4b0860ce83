/*
 * Parses the activity JSON in onCreate and fills the shared detail layout with its content and its
 * sign-up and check-in counts. If the JSON yields null, the layout stays as inflated. The screen
 * listens on the event bus. A close event finishes it, and every other detail event is received
 * but has no effect. What is shown is set once in onCreate and never refreshed afterwards.
 */
package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.taltevo.android.events.activity.CloseActivityEvent;
import com.taltevo.android.events.activity.HideActivityBtnEvent;
import com.taltevo.android.modual.activity.event.ActivityModifyEvent;
import com.taltevo.android.modual.activity.event.CancelSignUpEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDTOEvent;
import com.taltevo.android.modual.activity.event.UpdateActivityDetailFloatingActionButtonEvent;
import com.taltevo.android.modual.activity.event.UpdateCommentCountEvent;
import com.taltevo.android.modual.activity.event.UpdatePostDTOEvent;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.sdk.widget.dialog.model.ShareEvent;

/**
 * Shows an activity (event): its content and how many signed up and checked in. Opened with the
 * activity's JSON, or by the router with its ids.
 */
public class ActivityDetailActivity extends BaseFragmentActivity {
    private static final String KEY_ACTIVITY_JSON = "activityJson";

    public static void actionActivity(Context context, String activityJson) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra(KEY_ACTIVITY_JSON, activityJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        // Unlike the sign-up and check-in screens, a null result is tolerated here.
        ActivityDTO activityDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ACTIVITY_JSON), ActivityDTO.class);
        if (activityDTO != null) {
            ((TextView) findViewById(R.id.tv_content)).setText(activityDTO.getContent());
            ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.activity_detail_count,
                    activityDTO.getEnrollUserCount() == null ? 0 : activityDTO.getEnrollUserCount(),
                    activityDTO.getCheckinUserCount() == null ? 0 : activityDTO.getCheckinUserCount()));
        }
    }

    /**
     * The event's contents are not read, so any close event closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageCloseEvent(CloseActivityEvent event) {
        // Skipping when already finishing avoids a second finish call from repeated close events.
        if (!isFinishing()) {
            finish();
        }
    }

    // This screen shows only the activity it was given: no comment count, buttons, sign-up,
    // payment, post or share of its own to update.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentCountEvent(UpdateCommentCountEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideBtnEvent(HideActivityBtnEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDetailFloatingActionButtonEvent(UpdateActivityDetailFloatingActionButtonEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelSignUpEvent(CancelSignUpEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityModify(ActivityModifyEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
    }

    /**
     * An updated activity sent here does not change the screen, since its data was set only in
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateActivityDTOEvent(UpdateActivityDTOEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdatePostDTOEvent(UpdatePostDTOEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareEvent event) {
    }
}
