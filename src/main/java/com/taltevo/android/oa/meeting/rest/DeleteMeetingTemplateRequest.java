/*
 * Binds DeleteMeetingTemplateCommand to /meeting/deleteMeetingTemplate on RestRequestBase. It sets
 * no response class, so the base handles the reply.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.DeleteMeetingTemplateCommand;

/**
 * Sends DeleteMeetingTemplateCommand to /meeting/deleteMeetingTemplate.
 */
public class DeleteMeetingTemplateRequest extends RestRequestBase {

    public DeleteMeetingTemplateRequest(Context context, DeleteMeetingTemplateCommand command) {
        super(context, command);
        setApi("/meeting/deleteMeetingTemplate");
    }
}
