/*
 * Hosts the received-reports list. actionActivity starts it with any extras. onCreate builds a
 * bare FrameLayout as the content view and places a WorkReportReciverListFragment in it.
 */
package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportReciverListFragment;
import org.greenrobot.eventbus.Subscribe;

/**
 * The work reports home (route of the work report module): the list of the reports received in
 * the organization of the extras (organizationId).
 */
public class WorkReportMainActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, WorkReportMainActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container with an id, and android.R.id.custom is reused
        // as that id.
        container.setId(android.R.id.custom);
        setContentView(container);
        // On recreation the fragment manager restores the fragment into the container with the
        // same id. Adding it only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction().add(container.getId(), new WorkReportReciverListFragment()).commitNow();
        }
    }

    @Subscribe
    public void onWorkReportUnReadCountChangedEvent(WorkReportUnReadCountChangeEvent event) {
    }
}
