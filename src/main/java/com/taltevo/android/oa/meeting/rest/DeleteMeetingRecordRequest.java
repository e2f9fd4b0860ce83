/*
 * Binds DeleteMeetingRecordCommand to /meeting/deleteMeetingRecord on RestRequestBase. It sets no
 * response class, so the base handles the reply.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.DeleteMeetingRecordCommand;

/**
 * Sends DeleteMeetingRecordCommand to /meeting/deleteMeetingRecord.
 */
public class DeleteMeetingRecordRequest extends RestRequestBase {

    public DeleteMeetingRecordRequest(Context context, DeleteMeetingRecordCommand command) {
        super(context, command);
        setApi("/meeting/deleteMeetingRecord");
    }
}
