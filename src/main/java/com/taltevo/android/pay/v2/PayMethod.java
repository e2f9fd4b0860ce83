/*
 * Two public fields with no logic or checks; whoever builds an entry fills them, and readers use
 * them directly.
 */
package com.taltevo.android.pay.v2;

import com.taltevo.rest.promotion.order.BusinessWalletDTO;
import com.taltevo.rest.promotion.order.PayMethodDTO;

/**
 * One way to pay an order: the server's pay method and, for business balance payments, the
 * business wallet it draws on (one entry per wallet).
 */
public class PayMethod {
    public PayMethodDTO payMethodDTO;
    public BusinessWalletDTO walletDTO;
}
