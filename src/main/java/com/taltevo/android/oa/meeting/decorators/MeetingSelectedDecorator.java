/*
 * Colours the number of the single day passed to setDate white, so it stands out on the selection
 * circle.
 */
package com.taltevo.android.oa.meeting.decorators;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Shows the number of the selected day in white, over the circle of MeetingBgDecorator.
 */
public class MeetingSelectedDecorator implements DayViewDecorator {

    /**
     * Null until setDate is called, so no day matches before then.
     */
    private CalendarDay date;

    public void setDate(Date date) {
        this.date = CalendarDay.from(date);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // This is read only when the calendar runs its decorators, so a new date shows only after
        // they run again.
        return date != null && date.equals(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(Color.WHITE));
    }
}
