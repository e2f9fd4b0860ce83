/*
 * Binds GetMeetingRoomDetailCommand to /meeting/getMeetingRoomDetailInfo on RestRequestBase. It
 * names GetMeetingRoomDetailInfoRestResponse as the response class, so a caller's handler should
 * expect that type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.GetMeetingRoomDetailCommand;
import com.taltevo.rest.meeting.GetMeetingRoomDetailInfoRestResponse;

/**
 * Sends GetMeetingRoomDetailCommand to /meeting/getMeetingRoomDetailInfo.
 */
public class GetMeetingRoomDetailInfoRequest extends RestRequestBase {

    public GetMeetingRoomDetailInfoRequest(Context context, GetMeetingRoomDetailCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingRoomDetailInfo");
        setResponseClazz(GetMeetingRoomDetailInfoRestResponse.class);
    }
}
