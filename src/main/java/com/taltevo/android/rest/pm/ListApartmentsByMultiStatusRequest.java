/*
 * Sends a ListApartmentsByMultiStatusCommand to the property management api and registers
 * ListApartmentsByMultiStatusRestResponse as the class the answer is read into.
 */
package com.taltevo.android.rest.pm;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusCommand;
import com.taltevo.rest.organization.pm.ListApartmentsByMultiStatusRestResponse;

/**
 * Lists the apartments of a building in the given states.
 */
public class ListApartmentsByMultiStatusRequest extends RestRequestBase {

    public ListApartmentsByMultiStatusRequest(Context context, ListApartmentsByMultiStatusCommand command) {
        // The command goes to the base unchanged; which states are asked for is set by the
        // command, and the apartments are not cached here.
        super(context, command);
        setApi("/pm/listApartmentsByMultiStatus");
        setResponseClazz(ListApartmentsByMultiStatusRestResponse.class);
    }
}
