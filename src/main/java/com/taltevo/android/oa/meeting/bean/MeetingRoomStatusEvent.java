package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when the bookings of a meeting room changed.
 */
public class MeetingRoomStatusEvent {
}
