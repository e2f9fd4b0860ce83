/*
 * Wraps an UpdateShakeOpenDoorCommand as a REST request to the user API. The caller sets a
 * callback and runs call(), as with the other RestRequestBase requests.
 */
package com.taltevo.android.vendor.main.fragment.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand;

/**
 * Turns the user's shake-to-open-the-door setting on or off.
 */
public class UpdateShakeOpenDoorRequest extends RestRequestBase {

    public UpdateShakeOpenDoorRequest(Context context, UpdateShakeOpenDoorCommand command) {
        super(context, command);
        // The response is parsed as StringRestResponse, so callers get that type in
        // onRestComplete.
        setApi("/user/updateShakeOpenDoor");
        setResponseClazz(StringRestResponse.class);
    }
}
