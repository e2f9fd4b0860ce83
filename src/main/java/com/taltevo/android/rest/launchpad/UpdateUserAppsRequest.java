/*
 * Posts the launchpad package's UpdateUserAppsCommand to the launchpad app order api.
 */
package com.taltevo.android.rest.launchpad;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpad.UpdateUserAppsCommand;

/**
 * Saves the order of the user's apps in a launchpad group. The answer carries no payload that callers read.
 */
public class UpdateUserAppsRequest extends RestRequestBase {

    public UpdateUserAppsRequest(Context context, UpdateUserAppsCommand command) {
        // Not the same command class as UpdateUserLaunchPadAppsRequest, which takes the
        // launchpadbase one with the same simple name.
        super(context, command);
        setApi("/launchpad/updateUserApps");
    }
}
