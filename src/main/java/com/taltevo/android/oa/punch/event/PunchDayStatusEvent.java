package com.taltevo.android.oa.punch.event;

/**
 * Posted when the punch status of a day was loaded.
 */
public class PunchDayStatusEvent {
}
