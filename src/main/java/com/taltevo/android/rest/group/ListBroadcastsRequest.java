/*
 * Sends a ListBroadcastsCommand to the group broadcast api and registers
 * ListBroadcastsRestResponse for the answer.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.group.ListBroadcastsCommand;
import com.taltevo.rest.group.ListBroadcastsRestResponse;

/**
 * Lists the broadcasts of an owner (a group).
 */
public class ListBroadcastsRequest extends RestRequestBase {

    public ListBroadcastsRequest(Context context, ListBroadcastsCommand command) {
        // The command goes to the base unchanged; the broadcasts are not stored here.
        super(context, command);
        setApi("/group/listBroadcasts");
        setResponseClazz(ListBroadcastsRestResponse.class);
    }
}
