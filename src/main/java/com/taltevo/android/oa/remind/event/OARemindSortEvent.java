package com.taltevo.android.oa.remind.event;

/**
 * Posted when the order of reminders or reminder categories changed.
 */
public class OARemindSortEvent {
}
