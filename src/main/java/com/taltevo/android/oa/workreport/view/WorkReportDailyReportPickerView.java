/*
 * Day variant of the period picker: 365 entries stepping back one day at a time from today's
 * midnight, each labeled with the full date.
 */
package com.taltevo.android.oa.workreport.view;

import android.app.Activity;

import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;

import java.util.Calendar;

/**
 * Picks a day, of the last year.
 */
public class WorkReportDailyReportPickerView extends WorkReportPeriodPickerView {

    public WorkReportDailyReportPickerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void toPeriodStart(Calendar calendar) {
        // A day starts at the 00:00 it is given.
    }

    @Override
    protected void previousPeriod(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, -1);
    }

    @Override
    protected void nextPeriod(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    protected int periodCount() {
        return 365;
    }

    @Override
    protected String label(long start) {
        return WorkReportDateUtil.factoryDayDate(start);
    }
}
