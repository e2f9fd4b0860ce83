/*
 * Month variant of the picker. The start is moved to the 1st and each step is one calendar month.
 * 36 entries cover the current month and the 35 before it, labeled with year and month.
 */
package com.taltevo.android.oa.workreport.view;

import android.app.Activity;

import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;

import java.util.Calendar;

/**
 * Picks a month, of the last three years.
 */
public class WorkReportMonthlyReportPickerView extends WorkReportPeriodPickerView {

    public WorkReportMonthlyReportPickerView(Activity activity) {
        super(activity);
    }

    @Override
    protected void toPeriodStart(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
    }

    @Override
    protected void previousPeriod(Calendar calendar) {
        calendar.add(Calendar.MONTH, -1);
    }

    @Override
    protected void nextPeriod(Calendar calendar) {
        calendar.add(Calendar.MONTH, 1);
    }

    @Override
    protected int periodCount() {
        return 36;
    }

    @Override
    protected String label(long start) {
        return WorkReportDateUtil.factoryMonthDate(start);
    }
}
