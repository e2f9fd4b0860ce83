/*
 * Sends the children-categories command to its api and parses the answer as
 * ListCategoriesRestResponse. It caches nothing and does no work of its own after the result.
 */
package com.taltevo.android.rest.category;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.category.ListCategoriesRestResponse;
import com.taltevo.rest.category.ListChildrenCategoriesCommand;

/**
 * Lists the categories under a parent category.
 */
public class ListChildrenCategoriesRequest extends RestRequestBase {

    public ListChildrenCategoriesRequest(Context context, ListChildrenCategoriesCommand command) {
        super(context, command);
        setApi("/category/listChildren");
        setResponseClazz(ListCategoriesRestResponse.class);
    }
}
