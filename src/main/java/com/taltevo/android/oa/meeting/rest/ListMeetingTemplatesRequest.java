/*
 * Binds ListMeetingTemplatesCommand to /meeting/listMeetingTemplates on RestRequestBase. It names
 * ListMeetingTemplatesRestResponse as the response class, so a caller's handler should expect that
 * type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.ListMeetingTemplatesCommand;
import com.taltevo.rest.meeting.ListMeetingTemplatesRestResponse;

/**
 * Sends ListMeetingTemplatesCommand to /meeting/listMeetingTemplates.
 */
public class ListMeetingTemplatesRequest extends RestRequestBase {

    public ListMeetingTemplatesRequest(Context context, ListMeetingTemplatesCommand command) {
        super(context, command);
        setApi("/meeting/listMeetingTemplates");
        setResponseClazz(ListMeetingTemplatesRestResponse.class);
    }
}
