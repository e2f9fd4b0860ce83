/*
 * Binds UpdateMeetingReservationCommand to /meeting/updateMeetingReservation on RestRequestBase.
 * It names UpdateMeetingReservationRestResponse as the response class, so a caller's handler
 * should expect that type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.UpdateMeetingReservationCommand;
import com.taltevo.rest.meeting.UpdateMeetingReservationRestResponse;

/**
 * Sends UpdateMeetingReservationCommand to /meeting/updateMeetingReservation.
 */
public class UpdateMeetingReservationRequest extends RestRequestBase {

    public UpdateMeetingReservationRequest(Context context, UpdateMeetingReservationCommand command) {
        super(context, command);
        setApi("/meeting/updateMeetingReservation");
        setResponseClazz(UpdateMeetingReservationRestResponse.class);
    }
}
