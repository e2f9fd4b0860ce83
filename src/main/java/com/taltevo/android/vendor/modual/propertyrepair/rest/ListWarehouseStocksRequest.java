/*
 * Sends a ListWarehouseStocksCommand to the warehouse stock API and parses the answer as
 * ListWarehouseStocksRestResponse; the caller sets the callback and runs the call.
 */
package com.taltevo.android.vendor.modual.propertyrepair.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.warehouse.ListWarehouseStocksCommand;
import com.taltevo.rest.warehouse.ListWarehouseStocksRestResponse;

/**
 * The warehouse stock a repair task can take its materials from.
 */
public class ListWarehouseStocksRequest extends RestRequestBase {

    public ListWarehouseStocksRequest(Context context, ListWarehouseStocksCommand command) {
        super(context, command);
        setApi("/warehouse/listWarehouseStocks");
        setResponseClazz(ListWarehouseStocksRestResponse.class);
    }
}
