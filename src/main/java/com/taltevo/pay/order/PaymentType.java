/*
 * Lists the payment types the pay platform knows.
 */
package com.taltevo.pay.order;

/**
 * The pay platform's payment types; PurchaseOrderPaymentChannel maps each onto a coarse channel.
 */
public enum PaymentType {
    WECHAT_APPPAY,
    WECHAT_SCAN_PAY,
    WECHAT_JS_PAY,
    /**
     * Spellings such as WCHAT_CODE_PAY and WITHOLD are the constant names themselves; valueOf and
     * Gson match enum names letter for letter, so renaming one changes the text it is read from
     * and written as.
     */
    WCHAT_CODE_PAY,
    WECHAT_JS_ORG_PAY,
    ALI_SCAN_PAY,
    ALI_JS_PAY,
    ALI_CODE_PAY,
    ALI_JS_ORG_PAY,
    GATEWAY_PAY,
    POS_PAY,
    REALNAME_PAY,
    REALNAME_BATCHPAY,
    WITHOLD,
    QQWALLET_JS_PAY,
    QQWALLET_CODE_PAY,
    BALANCE_PAY,
    COUPON_PAY,
    COUPON_BATCHPAY,
    WITHDRAW,
    QUICK_PAY,
    WITHDRAW_AUTO,
    QQWALLET_JS_ORG_PAY
}
