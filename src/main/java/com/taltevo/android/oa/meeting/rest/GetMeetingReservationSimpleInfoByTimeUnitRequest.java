/*
 * Binds GetMeetingReservationSimpleByTimeUnitCommand to
 * /meeting/getMeetingReservationSimpleInfoByTimeUnit on RestRequestBase. The command's name lacks
 * the word Info, unlike the path and the response class
 * GetMeetingReservationSimpleInfoByTimeUnitRestResponse that this request names.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.GetMeetingReservationSimpleByTimeUnitCommand;
import com.taltevo.rest.meeting.GetMeetingReservationSimpleInfoByTimeUnitRestResponse;

/**
 * Sends GetMeetingReservationSimpleByTimeUnitCommand to /meeting/getMeetingReservationSimpleInfoByTimeUnit.
 */
public class GetMeetingReservationSimpleInfoByTimeUnitRequest extends RestRequestBase {

    public GetMeetingReservationSimpleInfoByTimeUnitRequest(Context context, GetMeetingReservationSimpleByTimeUnitCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingReservationSimpleInfoByTimeUnit");
        setResponseClazz(GetMeetingReservationSimpleInfoByTimeUnitRestResponse.class);
    }
}
