/*
 * Declares no fields, so it holds nothing beyond what subclasses add.
 */
package com.taltevo.pay.order;

import com.taltevo.util.StringHelper;

/**
 * The pay platform's response to an order command, kept whole inside a purchase order response.
 */
public class OrderCommandResponse {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
