/*
 * Wraps the same ListAesUserKeyByUserResponse type as ListAesUserKeyRestResponse, so both key
 * listings return top keys, a page of keys and a next anchor.
 */
package com.taltevo.rest.aclink;

import com.taltevo.rest.RestResponseBase;

/**
 * Envelope of a page of the user's keys.
 */
public class ListAdminAesUserKeyRestResponse extends RestResponseBase {
    private ListAesUserKeyByUserResponse response;

    public ListAesUserKeyByUserResponse getResponse() {
        return response;
    }

    public void setResponse(ListAesUserKeyByUserResponse response) {
        this.response = response;
    }
}
