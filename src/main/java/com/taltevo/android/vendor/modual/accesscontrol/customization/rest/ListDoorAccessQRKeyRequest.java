/*
 * Calls /aclink/listDoorAccessQRKey with no command, through the context-only base constructor,
 * and reads a ListDoorAccessQRKeyRestResponse.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.aclink.ListDoorAccessQRKeyRestResponse;

public class ListDoorAccessQRKeyRequest extends RestRequestBase {

    /**
     * Starts as false. The request never reads it, so it only holds what callers set and read
     * back.
     */
    private boolean isInitLoad;

    public ListDoorAccessQRKeyRequest(Context context) {
        super(context);
        setApi("/aclink/listDoorAccessQRKey");

        setResponseClazz(ListDoorAccessQRKeyRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        super.onBackgroundResult();
    }

    public boolean isInitLoad() {
        return isInitLoad;
    }

    public void setInitLoad(boolean initLoad) {
        isInitLoad = initLoad;
    }
}
