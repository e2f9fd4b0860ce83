/*
 * A business pay user record; it declares no fields and only supplies a toString through
 * StringHelper.
 */
package com.taltevo.pay.user;

import com.taltevo.util.StringHelper;

/**
 * A business (enterprise) pay user paired with a merchant.
 */
public class BusinessUserDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
