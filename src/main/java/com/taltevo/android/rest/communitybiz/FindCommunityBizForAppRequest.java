/*
 * Sends a FindCommunityBizForAppCommand to the communitybiz api and registers
 * FindCommunityBizForAppRestResponse for the answer.
 */
package com.taltevo.android.rest.communitybiz;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpadbase.FindCommunityBizForAppCommand;
import com.taltevo.rest.launchpadbase.FindCommunityBizForAppRestResponse;

/**
 * Finds the business entry of a community for the launchpad.
 */
public class FindCommunityBizForAppRequest extends RestRequestBase {

    public FindCommunityBizForAppRequest(Context context, FindCommunityBizForAppCommand command) {
        // The result hook is not overridden, so no cache is updated here and the answer is left to
        // the base and the caller.
        super(context, command);
        setApi("/communitybiz/findCommunityBizForApp");
        setResponseClazz(FindCommunityBizForAppRestResponse.class);
    }
}
