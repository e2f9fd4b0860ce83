/*
 * Builds the REST call for the current user's contact record. The command goes to RestRequestBase,
 * which is given the getRelevantContactInfo path and told to read the reply as
 * UserGetRelevantContactInfoRestResponse.
 */
package com.taltevo.android.contacts.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.GetRelevantContactInfoCommand;
import com.taltevo.rest.ui.user.UserGetRelevantContactInfoRestResponse;

/**
 * Gets the current user's contact record in an organization (real name and phone).
 */
public class GetRelevantContactInfoRequest extends RestRequestBase {

    public GetRelevantContactInfoRequest(Context context, GetRelevantContactInfoCommand command) {
        super(context, command);
        setApi("/ui/user/getRelevantContactInfo");
        setResponseClazz(UserGetRelevantContactInfoRestResponse.class);
    }
}
