/*
 * Fragment for the reports the user wrote, subscribed on EventBus to deletion, write and list-data
 * events. The deletion and write events are delivered on the main thread. The list-data event uses
 * the default mode, so it runs on whichever thread posts it.
 */
package com.taltevo.android.oa.workreport.fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.workreport.event.WorkReportDelectedEvent;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportWriteReportEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list of work reports the user wrote.
 */
public class WorkReportReporterListFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportDelectedEvent(WorkReportDelectedEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportWriteReportEvent(WorkReportWriteReportEvent event) {
    }

    @Subscribe
    public void getWorkReportListDataEvent(WorkReportListDataEvent event) {
    }
}
