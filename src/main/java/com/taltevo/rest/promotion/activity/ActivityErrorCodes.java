/*
 * Constant error scope name, locale tag and int error codes 506 to 511 for the activity scope.
 */
package com.taltevo.rest.promotion.activity;

public interface ActivityErrorCodes {

    String SCOPE_ACTIVITY = "activity";
    String locale = "zh-CN";

    int NO_EDIT_ACTIVITY = 506;

    int DISCOUNT_RULE_NULL = 507;

    int CONSUMPTION_THRESHOLD_TOO_BIG = 508;

    int DISCOUNT_AMOUNT_TOO_BIG = 509;

    int DISCOUNT_AMOUNT_ERROR = 510;

    int USER_NOT_DEFINED = 511;

}
