/*
 * Ties the command to its path and response class. The main activity tags it REST_LIST and casts
 * the completed response to ListRemindsRestResponse.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListRemindsCommand;
import com.taltevo.rest.remind.ListRemindsRestResponse;

/**
 * Sends ListRemindsCommand to /remind/listReminds.
 */
public class ListRemindsRequest extends RestRequestBase {

    public ListRemindsRequest(Context context, ListRemindsCommand command) {
        super(context, command);
        setApi("/remind/listReminds");
        setResponseClazz(ListRemindsRestResponse.class);
    }
}
