/*
 * Declares no fields; merchant notifications supply the content.
 */
package com.taltevo.pay.order;

import com.taltevo.util.StringHelper;

/**
 * The pay platform's notification that an order's payment changed; merchant notifications extend
 * it.
 */
public class OrderPaymentNotificationCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
