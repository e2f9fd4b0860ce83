/*
 * Wraps a PreOrderDTO as the payload of a RestResponseBase envelope.
 */
package com.taltevo.rest.promotion.order.controller;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.promotion.order.PreOrderDTO;

/**
 * Rest envelope carrying the order paid from an enterprise wallet.
 */
public class PayOrderByEnterpriseRestResponse extends RestResponseBase {

    /**
     * This is the order-package PreOrderDTO, not the point-pool class of the same simple name.
     */
    private PreOrderDTO response;

    public PreOrderDTO getResponse() {
        return response;
    }

    public void setResponse(PreOrderDTO response) {
        this.response = response;
    }
}
