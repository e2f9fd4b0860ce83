/*
 * Has no fields, and its only behaviour is toString through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Result of creating a visitor QR key.
 */
public class CreateZLVisitorQRKeyResponse {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
