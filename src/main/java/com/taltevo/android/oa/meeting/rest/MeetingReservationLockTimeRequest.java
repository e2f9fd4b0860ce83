/*
 * Binds MeetingReservationLockTimeCommand to /meeting/meetingReservationLockTime on
 * RestRequestBase. It names MeetingReservationLockTimeRestResponse as the response class, so a
 * caller's handler should expect that type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.MeetingReservationLockTimeCommand;
import com.taltevo.rest.meeting.MeetingReservationLockTimeRestResponse;

/**
 * Sends MeetingReservationLockTimeCommand to /meeting/meetingReservationLockTime.
 */
public class MeetingReservationLockTimeRequest extends RestRequestBase {

    public MeetingReservationLockTimeRequest(Context context, MeetingReservationLockTimeCommand command) {
        super(context, command);
        setApi("/meeting/meetingReservationLockTime");
        setResponseClazz(MeetingReservationLockTimeRestResponse.class);
    }
}
