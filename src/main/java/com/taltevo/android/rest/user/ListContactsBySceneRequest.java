/*
 * Sends a ListContactsBySceneCommand to /user/listContactsByScene and has the answer parsed as
 * ListContactsBySceneRestResponse. The caller reads that answer's list of SceneContactV2DTO from
 * the base answer.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.ui.user.ListContactsBySceneCommand;

/**
 * Lists the contacts of an organization's department.
 */
public class ListContactsBySceneRequest extends RestRequestBase {

    public ListContactsBySceneRequest(Context context, ListContactsBySceneCommand command) {
        super(context, command);
        setApi("/user/listContactsByScene");
        setResponseClazz(ListContactsBySceneRestResponse.class);
    }
}
