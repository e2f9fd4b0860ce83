/*
 * Ties the command to its API path and response class at construction. The caller sets the
 * callback and runs call() through executeRequest, and the category manager casts the response it
 * receives to this response class.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListRemindCategoriesCommand;
import com.taltevo.rest.remind.ListRemindCategoriesRestResponse;

/**
 * Sends ListRemindCategoriesCommand to /remind/listRemindCategories.
 */
public class ListRemindCategoriesRequest extends RestRequestBase {

    public ListRemindCategoriesRequest(Context context, ListRemindCategoriesCommand command) {
        super(context, command);
        setApi("/remind/listRemindCategories");
        setResponseClazz(ListRemindCategoriesRestResponse.class);
    }
}
