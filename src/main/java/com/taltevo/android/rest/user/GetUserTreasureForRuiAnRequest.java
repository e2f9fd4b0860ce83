/*
 * Requests /user/getUserTreasureForRuiAn with no body, since only the context reaches super, and
 * has the answer parsed as GetUserTreasureForRuiAnRestResponse for the caller to read.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.user.GetUserTreasureForRuiAnRestResponse;

/**
 * Gets the user's points, coupons and other holdings shown on the account page.
 */
public class GetUserTreasureForRuiAnRequest extends RestRequestBase {

    public GetUserTreasureForRuiAnRequest(Context context) {
        super(context);
        setApi("/user/getUserTreasureForRuiAn");
        setResponseClazz(GetUserTreasureForRuiAnRestResponse.class);
    }
}
