/*
 * Binds the scan-result command to its API path. The constructor fixes the path and the response
 * class that the base parses into, and getCommand narrows the stored command back to its concrete
 * type.
 */
package com.taltevo.android.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.smartcard.GetScanResultRestResponse;
import com.taltevo.rest.smartcard.SmartCardGetScanResultCommand;

/**
 * Asks what became of the card code a reader scanned (key, scan time, kind of card).
 */
public class GetScanSmartCardRequest extends RestRequestBase {

    public GetScanSmartCardRequest(Context context, SmartCardGetScanResultCommand command) {
        super(context, command);
        setApi("/smartcard/getScanResult");
        setResponseClazz(GetScanResultRestResponse.class);
    }

    /**
     * The cast holds because the constructor accepts only this command type.
     */
    @Override
    public SmartCardGetScanResultCommand getCommand() {
        return (SmartCardGetScanResultCommand) super.getCommand();
    }
}
