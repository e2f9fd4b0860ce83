package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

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
        ActivityDTO activityDTO = GsonHelper.fromJson(getIntent().getStringExtra(KEY_ACTIVITY_JSON), ActivityDTO.class);
        if (activityDTO != null) {
            ((TextView) findViewById(R.id.tv_content)).setText(activityDTO.getContent());
            ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.activity_detail_count,
                    activityDTO.getEnrollUserCount() == null ? 0 : activityDTO.getEnrollUserCount(),
                    activityDTO.getCheckinUserCount() == null ? 0 : activityDTO.getCheckinUserCount()));
        }
    }
}
