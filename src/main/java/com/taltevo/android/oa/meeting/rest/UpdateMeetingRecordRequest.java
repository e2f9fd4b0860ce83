/*
 * Binds UpdateMeetingRecordCommand to /meeting/updateMeetingRecord on RestRequestBase. It names
 * UpdateMeetingRecordRestResponse as the response class, so a caller's handler should expect that
 * type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.UpdateMeetingRecordCommand;
import com.taltevo.rest.meeting.UpdateMeetingRecordRestResponse;

/**
 * Sends UpdateMeetingRecordCommand to /meeting/updateMeetingRecord.
 */
public class UpdateMeetingRecordRequest extends RestRequestBase {

    public UpdateMeetingRecordRequest(Context context, UpdateMeetingRecordCommand command) {
        super(context, command);
        setApi("/meeting/updateMeetingRecord");
        setResponseClazz(UpdateMeetingRecordRestResponse.class);
    }
}
