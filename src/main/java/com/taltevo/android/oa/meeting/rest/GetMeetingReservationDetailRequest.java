/*
 * Binds GetMeetingReservationDetailCommand to /meeting/getMeetingReservationDetail on
 * RestRequestBase. It names GetMeetingReservationDetailRestResponse as the response class, so a
 * caller's handler should expect that type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.GetMeetingReservationDetailCommand;
import com.taltevo.rest.meeting.GetMeetingReservationDetailRestResponse;

/**
 * Sends GetMeetingReservationDetailCommand to /meeting/getMeetingReservationDetail.
 */
public class GetMeetingReservationDetailRequest extends RestRequestBase {

    public GetMeetingReservationDetailRequest(Context context, GetMeetingReservationDetailCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingReservationDetail");
        setResponseClazz(GetMeetingReservationDetailRestResponse.class);
    }
}
