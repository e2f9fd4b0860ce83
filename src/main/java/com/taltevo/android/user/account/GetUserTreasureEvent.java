/*
 * Event holding one GetUserTreasureNewResponse, set at construction and read back through
 * getTreasureResponse.
 */
package com.taltevo.android.user.account;

import com.taltevo.rest.user.GetUserTreasureNewResponse;

/**
 * Carries the user's order, coupon and point counts to the account views.
 */
public class GetUserTreasureEvent {
    private GetUserTreasureNewResponse treasureResponse;

    public GetUserTreasureEvent(GetUserTreasureNewResponse treasureResponse) {
        this.treasureResponse = treasureResponse;
    }

    public GetUserTreasureNewResponse getTreasureResponse() {
        return treasureResponse;
    }
}
