/*
 * REST response wrapper that adds a PreOrderDTO payload for a pool point purchase to the fields of
 * RestResponseBase.
 */
package com.taltevo.rest.promotion.point.pointpool;

import com.taltevo.rest.RestResponseBase;

public class PointPoolPurchasePoolPointRestResponse  extends RestResponseBase {

    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }

    public void setResponse(PreOrderDTO response) {
        this.response = response;
    }
}
