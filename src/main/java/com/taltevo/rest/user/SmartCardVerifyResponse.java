/*
 * Returns verification results as a list of strings, carried by both SmartCardVerifyRestResponse
 * and SmartCardBarcodeVerifyRestResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class SmartCardVerifyResponse {

    /**
     * ItemType names String, matching the generic element type.
     */
    @ItemType(String.class)
    private List<String> verifyResults;

    public List<String> getVerifyResults() {
        return verifyResults;
    }

    public void setVerifyResults(List<String> verifyResults) {
        this.verifyResults = verifyResults;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
