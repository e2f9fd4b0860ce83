/*
 * Sends the nearby-community command to its api and parses the answer as
 * FindNearbyMixCommunityRestResponse. The coordinates travel inside the command, and nothing is
 * cached after the result.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.FindNearbyMixCommunityCommand;
import com.taltevo.rest.community.FindNearbyMixCommunityRestResponse;

/**
 * Finds the communities near a point (longitude, latitude).
 */
public class FindNearbyMixCommunityRequest extends RestRequestBase {

    public FindNearbyMixCommunityRequest(Context context, FindNearbyMixCommunityCommand command) {
        super(context, command);
        setApi("/community/findNearbyMixCommunity");
        setResponseClazz(FindNearbyMixCommunityRestResponse.class);
    }
}
