/*
 * Binds EndMeetingReservationCommand to /meeting/endMeetingReservation on RestRequestBase. It sets
 * no response class, so the base handles the reply.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.EndMeetingReservationCommand;

/**
 * Sends EndMeetingReservationCommand to /meeting/endMeetingReservation.
 */
public class EndMeetingReservationRequest extends RestRequestBase {

    public EndMeetingReservationRequest(Context context, EndMeetingReservationCommand command) {
        super(context, command);
        setApi("/meeting/endMeetingReservation");
    }
}
