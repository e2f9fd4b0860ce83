/*
 * Sends a ListForumServiceTypesCommand to the forum api and registers
 * ListForumServiceTypesRestResponse as the class the answer is read into.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.ListForumServiceTypesCommand;
import com.taltevo.rest.forum.ListForumServiceTypesRestResponse;

/**
 * Lists the service types (post kinds) of a forum module.
 */
public class ListForumServiceTypesRequest extends RestRequestBase {

    public ListForumServiceTypesRequest(Context context, ListForumServiceTypesCommand command) {
        // The command goes to the base unchanged; the service types are not stored here.
        super(context, command);
        setApi("/forum/listForumServiceTypes");
        setResponseClazz(ListForumServiceTypesRestResponse.class);
    }
}
