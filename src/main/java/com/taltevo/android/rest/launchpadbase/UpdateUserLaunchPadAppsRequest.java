/*
 * Posts the launchpadbase package's UpdateUserAppsCommand to the launchpadbase app update api.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.launchpadbase.UpdateUserAppsCommand;

/**
 * Saves the user's launchpad apps and entries. The answer carries no payload that callers read.
 */
public class UpdateUserLaunchPadAppsRequest extends RestRequestBase {

    public UpdateUserLaunchPadAppsRequest(Context context, UpdateUserAppsCommand command) {
        // Not the same command class as the launchpad UpdateUserAppsRequest takes, though both
        // share a simple name.
        super(context, command);
        setApi("/launchpadbase/updateUserApps");
    }
}
