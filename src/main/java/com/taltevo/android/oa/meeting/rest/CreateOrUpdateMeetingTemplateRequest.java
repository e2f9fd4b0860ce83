/*
 * Binds CreateOrUpdateMeetingTemplateCommand to /meeting/createOrUpdateMeetingTemplate on
 * RestRequestBase. It sets no response class, so the base decides how the reply is handled.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.CreateOrUpdateMeetingTemplateCommand;

/**
 * Sends CreateOrUpdateMeetingTemplateCommand to /meeting/createOrUpdateMeetingTemplate.
 */
public class CreateOrUpdateMeetingTemplateRequest extends RestRequestBase {

    public CreateOrUpdateMeetingTemplateRequest(Context context, CreateOrUpdateMeetingTemplateCommand command) {
        super(context, command);
        setApi("/meeting/createOrUpdateMeetingTemplate");
    }
}
