/*
 * Week variant of the picker. Starts are Mondays, because the base calendar is Monday-first before
 * toPeriodStart runs, and each step is a whole week. 104 entries reach from this week's Monday
 * back through the 103 weeks before it.
 */
package com.taltevo.android.oa.workreport.view;

import android.app.Activity;

import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;

import java.util.Calendar;

/**
 * Picks a week (Monday to Sunday), of the last two years.
 */
public class WorkReportWeeklyReportPickerView extends WorkReportPeriodPickerView {

    public WorkReportWeeklyReportPickerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void toPeriodStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
    }

    @Override
    protected void previousPeriod(Calendar calendar) {
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
    }

    @Override
    protected void nextPeriod(Calendar calendar) {
        calendar.add(Calendar.WEEK_OF_YEAR, 1);
    }

    @Override
    protected int periodCount() {
        return 104;
    }

    @Override
    protected String label(long start) {
        return WorkReportDateUtil.factoryWeekDate(start);
    }
}
