package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import org.greenrobot.eventbus.Subscribe;

/**
 * The work reports home (route of the work report module).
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

    @Subscribe
    public void onWorkReportUnReadCountChangedEvent(WorkReportUnReadCountChangeEvent event) {
    }
}
