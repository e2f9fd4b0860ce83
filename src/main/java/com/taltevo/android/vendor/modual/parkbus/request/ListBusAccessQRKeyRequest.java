/*
 * Posts to the list-bus-access-QR-key API with no command and parses the answer as a door QR key
 * list. isInitLoad is a flag the caller sets so the callback can read it from the request.
 */
package com.taltevo.android.vendor.modual.parkbus.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

/**
 * Lists the user's QR keys for the park bus doors; carries no body. The init-load flag tells the
 * callback the first load (shown with a dialog) from the background refreshes.
 */
public class ListBusAccessQRKeyRequest extends RestRequestBase {

    /**
     * False unless set; the request itself never reads it.
     */
    private boolean isInitLoad;

    public ListBusAccessQRKeyRequest(Context context) {
        super(context);
        setApi("/aclink/listBusAccessQRKey");
        setResponseClazz(ListDoorAccessQRKeyRestResponse.class);
    }

    public boolean isInitLoad() {
        return isInitLoad;
    }

    public void setInitLoad(boolean initLoad) {
        isInitLoad = initLoad;
    }
}
