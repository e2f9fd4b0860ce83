package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when a meeting reservation was created, changed, cancelled or ended.
 */
public class MeetingStatusEvent {
}
