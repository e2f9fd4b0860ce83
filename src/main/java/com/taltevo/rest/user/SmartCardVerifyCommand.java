/*
 * Carries one card code string for verification, with the same shape as SmartCardPayVerifyCommand.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class SmartCardVerifyCommand {

    private String cardCode;

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
