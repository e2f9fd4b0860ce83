package com.taltevo.android.oa.workreport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.rest.workReport.WorkReportValDTO;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The detail of a work report.
 */
public class WorkReportDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, Bundle extras) {
        if (context == null) return;
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the report dto of the receiver list; the list, the command of its next page and
     * whether a read report leaves the list go along so that the detail can page through them.
     */
    public static void actionActivity(Activity activity, long organizationId, WorkReportValDTO dto,
                                      List<WorkReportValDTO> list, ListWorkReportsValCommand command, boolean remove) {
        Bundle extras = new Bundle();
        extras.putLong("organizationId", organizationId);
        extras.putString("WorkReportValDTO", GsonHelper.toJson(dto));
        extras.putString("WorkReportValDTOList", GsonHelper.toJson(list));
        if (command != null) {
            extras.putString("ListWorkReportsValCommand", GsonHelper.toJson(command));
        }
        extras.putBoolean("remove", remove);
        actionActivity(activity, extras);
    }

    @Subscribe
    public void onWorkReportWriteReport(WorkReportWriteReportEvent event) {
    }
}
