/*
 * Shows one received work report. When opened from the receiver list, it carries that list through
 * its extras so it can be handed back on close. The list-based actionActivity serializes the
 * report, the list and the optional paging command to JSON strings under fixed keys. onCreate
 * reads the report back to fill the title and the writer/time line. finish reads the list and
 * command back and posts a WorkReportListDataEvent before the activity closes.
 */
package com.taltevo.android.oa.workreport.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.android.R;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.rest.workReport.WorkReportValDTO;
import com.google.gson.reflect.TypeToken;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The detail of a work report: the report of the extras (WorkReportValDTO), its writer and time.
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
        // Objects travel as Gson JSON strings. onCreate and finish read them back under these same
        // keys, so renaming a key here means renaming it there too.
        extras.putString("WorkReportValDTO", GsonHelper.toJson(dto));
        extras.putString("WorkReportValDTOList", GsonHelper.toJson(list));
        // A null command leaves the key absent, so getStringExtra returns null for it in finish.
        if (command != null) {
            extras.putString("ListWorkReportsValCommand", GsonHelper.toJson(command));
        }
        extras.putBoolean("remove", remove);
        // Activity is a Context, so this call resolves to the Bundle overload above, which also
        // skips a null activity.
        actionActivity(activity, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workreport_detail);
        // When this yields null, the title and writer lines keep whatever text the layout gives
        // them.
        WorkReportValDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("WorkReportValDTO"), WorkReportValDTO.class);
        if (dto != null) {
            ((TextView) findViewById(R.id.tv_workreport_detail_title)).setText(dto.getReportName());
            ((TextView) findViewById(R.id.tv_workreport_detail_applier)).setText(getString(R.string.workreport_item_applier,
                    dto.getApplierName() == null ? "" : dto.getApplierName(), DateUtils.getTimeWithOutYearAndMillis(dto.getReportTime())));
        }
    }

    /**
     * Hands the list back to the receiver list as it left it (the opened report now read), with
     * the offset of its next page; "remove" false means read reports leave the list.
     */
    @Override
    public void finish() {
        // The list comes from the launch extras, so the posted list is the one passed in when the
        // detail was opened.
        List<WorkReportValDTO> list = GsonHelper.fromJson(getIntent().getStringExtra("WorkReportValDTOList"),
                new TypeToken<List<WorkReportValDTO>>() {}.getType());
        // A launch whose list extra yields null, such as a plain Bundle launch, posts nothing.
        if (list != null) {
            ListWorkReportsValCommand command = GsonHelper.fromJson(getIntent().getStringExtra("ListWorkReportsValCommand"), ListWorkReportsValCommand.class);
            // The remove flag maps to the event type: true gives 1 and false gives 0. A missing
            // extra defaults to true, so it also gives 1.
            EventBus.getDefault().post(new WorkReportListDataEvent(list, getIntent().getBooleanExtra("remove", true) ? 1 : 0,
                    command == null ? null : command.getPageOffset()));
        }
        // Posting before super.finish means every path that closes through finish hands the list
        // back first.
        super.finish();
    }

    @Subscribe
    public void onWorkReportWriteReport(WorkReportWriteReportEvent event) {
    }
}
