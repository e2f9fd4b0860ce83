/*
 * Has no fields; toString only passes the empty object to StringHelper.toJsonString.
 */
package com.taltevo.paySDK.pojo;

import com.taltevo.util.StringHelper;

/**
 * A pay user as the pay SDK holds it, paired with a merchant.
 */
public class PayUserDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
