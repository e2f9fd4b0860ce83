/*
 * Sends a BadgeCounterCommand to the launchpadbase badge api and registers
 * UserGetBadgeCounterRestResponse for the answer.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.message.UserGetBadgeCounterRestResponse;
import com.taltevo.rest.messaging.BadgeCounterCommand;

/**
 * Gets the user's badge counters.
 */
public class GetUserBadgeCounterRequest extends RestRequestBase {

    public GetUserBadgeCounterRequest(Context context, BadgeCounterCommand command) {
        // The command goes to the base unchanged; the counters are not cached here.
        super(context, command);
        setApi("/launchpadbase/getUserBadgeCounter");
        setResponseClazz(UserGetBadgeCounterRestResponse.class);
    }
}
