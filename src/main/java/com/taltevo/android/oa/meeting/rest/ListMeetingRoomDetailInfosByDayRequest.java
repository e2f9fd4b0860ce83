/*
 * Binds ListMeetingRoomDetailInfoCommand to /meeting/listMeetingRoomDetailInfosByDay on
 * RestRequestBase. It names ListMeetingRoomDetailInfosByDayRestResponse as the response class, so
 * a caller's handler should expect that type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.ListMeetingRoomDetailInfoCommand;
import com.taltevo.rest.meeting.ListMeetingRoomDetailInfosByDayRestResponse;

/**
 * Sends ListMeetingRoomDetailInfoCommand to /meeting/listMeetingRoomDetailInfosByDay.
 */
public class ListMeetingRoomDetailInfosByDayRequest extends RestRequestBase {

    public ListMeetingRoomDetailInfosByDayRequest(Context context, ListMeetingRoomDetailInfoCommand command) {
        super(context, command);
        setApi("/meeting/listMeetingRoomDetailInfosByDay");
        setResponseClazz(ListMeetingRoomDetailInfosByDayRestResponse.class);
    }
}
