/*
 * Binds GetMeetingTemplateCommand to /meeting/getMeetingTemplateById on RestRequestBase. It names
 * GetMeetingTemplateByIdRestResponse as the response class, so a caller's handler should expect
 * that type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.GetMeetingTemplateCommand;
import com.taltevo.rest.meeting.GetMeetingTemplateByIdRestResponse;

/**
 * Sends GetMeetingTemplateCommand to /meeting/getMeetingTemplateById.
 */
public class GetMeetingTemplateByIdRequest extends RestRequestBase {

    public GetMeetingTemplateByIdRequest(Context context, GetMeetingTemplateCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingTemplateById");
        setResponseClazz(GetMeetingTemplateByIdRestResponse.class);
    }
}
