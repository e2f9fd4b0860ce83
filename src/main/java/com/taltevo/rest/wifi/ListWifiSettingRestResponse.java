/*
 * Extends RestResponseBase with one response field: a list of WifiSettingDTO entries that stays
 * null until setResponse stores a list by reference.
 */
package com.taltevo.rest.wifi;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Rest envelope carrying an owner's Wi-Fi settings.
 */
public class ListWifiSettingRestResponse extends RestResponseBase {

    private List<WifiSettingDTO> response;

    public List<WifiSettingDTO> getResponse() {
        return response;
    }

    public void setResponse(List<WifiSettingDTO> response) {
        this.response = response;
    }
}
