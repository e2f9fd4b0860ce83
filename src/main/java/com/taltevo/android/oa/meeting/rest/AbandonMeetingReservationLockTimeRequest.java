/*
 * Binds AbandonMeetingReservationLockTimeCommand to /meeting/abandonMeetingReservationLockTime on
 * RestRequestBase. It sets no response class of its own, so handling of the reply is left to
 * RestRequestBase.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.AbandonMeetingReservationLockTimeCommand;

/**
 * Sends AbandonMeetingReservationLockTimeCommand to /meeting/abandonMeetingReservationLockTime.
 */
public class AbandonMeetingReservationLockTimeRequest extends RestRequestBase {

    public AbandonMeetingReservationLockTimeRequest(Context context, AbandonMeetingReservationLockTimeCommand command) {
        super(context, command);
        setApi("/meeting/abandonMeetingReservationLockTime");
    }
}
