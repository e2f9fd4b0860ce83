/*
 * The caller passes the activity object, which actionActivity serialises to JSON for the intent
 * and onCreate parses back into mActivityDTO. The screen reuses the detail layout and renames the
 * submit item to check in. Submitting hands only the activity id to CheckInActivityService and
 * finishes at once, so this screen never waits for or sees the result of the check-in.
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
import com.taltevo.android.modual.activity.services.CheckInActivityService;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.activity.ActivityDTO;

/**
 * Checks in to an activity: shows the activity (its content, sign-ups and check-ins); "check in"
 * sends the check-in (CheckInActivityService) and closes.
 */
public class ActivityQrCheckinActivity extends BaseFragmentActivity {
    private static final String KEY_ACTIVITY_JSON = "activityJson";

    private ActivityDTO mActivityDTO;

    public static void actionActivity(Context context, ActivityDTO activityDTO) {
        Intent intent = new Intent(context, ActivityQrCheckinActivity.class);
        intent.putExtra(KEY_ACTIVITY_JSON, GsonHelper.toJson(activityDTO));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        setTitle(R.string.activity_check_in);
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
        // The shared submit menu is relabelled for this screen.
        menu.findItem(R.id.menu_action_submit).setTitle(R.string.activity_check_in);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_submit) {
            // The request runs in the service, so finishing right away leaves the check-in to
            // continue there.
            CheckInActivityService.startService(this, mActivityDTO.getActivityId());
            finish();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
