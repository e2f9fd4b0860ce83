/*
 * Posts a ListBuildingCommand to the community buildings api and registers
 * ListBuildingsRestResponse as the class the answer is read into.
 */
package com.taltevo.android.rest.community;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.community.ListBuildingCommand;
import com.taltevo.rest.community.ListBuildingsRestResponse;

/**
 * Lists the buildings of a community.
 */
public class ListBuildingRequest extends RestRequestBase {

    public ListBuildingRequest(Context context, ListBuildingCommand command) {
        // The command goes to the base unchanged, and this class keeps no reference to it.
        super(context, command);
        setApi("/community/listBuildings");
        setResponseClazz(ListBuildingsRestResponse.class);
    }
}
