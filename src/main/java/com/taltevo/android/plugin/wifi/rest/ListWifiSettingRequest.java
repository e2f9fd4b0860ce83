/*
 * Requests the wifi settings of one owner and, once the answer is in, writes them to
 * WifiSettingListCache under that owner's type and id.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.taltevo.android.cache.WifiSettingListCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.wifi.ListWifiSettingCommand;
import com.taltevo.rest.wifi.ListWifiSettingRestResponse;

/**
 * Sends ListWifiSettingCommand to /wifi/listWifiSetting; the owner's settings of the answer replace
 * the cached ones (WifiSettingListCache).
 */
public class ListWifiSettingRequest extends RestRequestBase {
    /**
     * Kept so that the cache is keyed by the same owner type and id the request was sent for.
     */
    private final ListWifiSettingCommand mCommand;

    public ListWifiSettingRequest(Context context, ListWifiSettingCommand command) {
        super(context, command);
        mCommand = command;
        setApi("/wifi/listWifiSetting");
        setResponseClazz(ListWifiSettingRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        // The base class runs first, so getRestResponse already holds the parsed answer. The cast
        // matches the response class set in the constructor.
        super.onBackgroundResult();
        WifiSettingListCache.updateAll(getContext(), mCommand.getOwnerType(), mCommand.getOwnerId(),
                ((ListWifiSettingRestResponse) getRestResponse()).getResponse());
    }
}
