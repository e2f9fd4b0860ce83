/*
 * Binds CreateMeetingRecordCommand to /meeting/createMeetingRecord on RestRequestBase. It names
 * CreateMeetingRecordRestResponse as the response class, so a caller's handler should expect that
 * type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.CreateMeetingRecordCommand;
import com.taltevo.rest.meeting.CreateMeetingRecordRestResponse;

/**
 * Sends CreateMeetingRecordCommand to /meeting/createMeetingRecord.
 */
public class CreateMeetingRecordRequest extends RestRequestBase {

    public CreateMeetingRecordRequest(Context context, CreateMeetingRecordCommand command) {
        super(context, command);
        setApi("/meeting/createMeetingRecord");
        setResponseClazz(CreateMeetingRecordRestResponse.class);
    }
}
