/*
 * Wraps a PreOrderDTO from the promotion order package in the RestResponseBase envelope; the
 * response field stays null until setResponse assigns it.
 */
package com.taltevo.rest.pay.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.order.PreOrderDTO;

/**
 * Rest envelope carrying the pre-order the pay server made of a signed order.
 */
public class CreatePreOrderRestResponse extends RestResponseBase {

    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }

    public void setResponse(PreOrderDTO response) {
        this.response = response;
    }
}
