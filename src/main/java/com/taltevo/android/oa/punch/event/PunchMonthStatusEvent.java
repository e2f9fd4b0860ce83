package com.taltevo.android.oa.punch.event;

/**
 * Posted when the punch statuses of a month were loaded.
 */
public class PunchMonthStatusEvent {
}
