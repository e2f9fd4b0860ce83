/*
 * Binds GetMeetingRecordDetailCommand to /meeting/getMeetingRecordDetail on RestRequestBase. It
 * names GetMeetingRecordDetailRestResponse as the response class, so a caller's handler should
 * expect that type.
 */
package com.taltevo.android.oa.meeting.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.meeting.GetMeetingRecordDetailCommand;
import com.taltevo.rest.meeting.GetMeetingRecordDetailRestResponse;

/**
 * Sends GetMeetingRecordDetailCommand to /meeting/getMeetingRecordDetail.
 */
public class GetMeetingRecordDetailRequest extends RestRequestBase {

    public GetMeetingRecordDetailRequest(Context context, GetMeetingRecordDetailCommand command) {
        super(context, command);
        setApi("/meeting/getMeetingRecordDetail");
        setResponseClazz(GetMeetingRecordDetailRestResponse.class);
    }
}
