/*
 * Requests the car series under a parent id at /parking/listParkingCarSeries and parses the reply
 * as ListParkingCarSeriesRestResponse.
 */
package com.taltevo.android.vendor.modual.park.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.ListParkingCarSeriesRestResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the car series under a parent (a brand or a series group); no parent lists the brands.
 */
public class ListParkingCarSeriesRequest extends RestRequestBase {

    public ListParkingCarSeriesRequest(Context context, Long parentId) {
        super(context, command(parentId));
        setApi("/parking/listParkingCarSeries");
        setResponseClazz(ListParkingCarSeriesRestResponse.class);
    }

    private static Map<String, Object> command(Long parentId) {
        Map<String, Object> cmd = new HashMap<>();
        // When parentId is null the key is left out of the command entirely instead of being sent
        // as null.
        if (parentId != null) {
            cmd.put("parentId", parentId);
        }
        return cmd;
    }
}
