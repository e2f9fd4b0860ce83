/*
 * Sends a GetHotlineSubjectCommand to the hotline api and registers GetHotlineSubjectRestResponse
 * as the class the answer is read into.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetHotlineSubjectCommand;
import com.taltevo.rest.servicehotline.GetHotlineSubjectRestResponse;

/**
 * Gets the subjects of the service hotlines.
 */
public class GetHotlineSubjectRequest extends RestRequestBase {

    public GetHotlineSubjectRequest(Context context, GetHotlineSubjectCommand command) {
        // The command goes to the base unchanged; the subjects are not stored here.
        super(context, command);
        setApi("/hotline/getHotlineSubject");
        setResponseClazz(GetHotlineSubjectRestResponse.class);
    }
}
