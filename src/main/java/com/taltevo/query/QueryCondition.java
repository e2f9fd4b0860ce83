/*
 * Declares no fields; its only behaviour is toString through StringHelper.toJsonString.
 */
package com.taltevo.query;

import com.taltevo.util.StringHelper;

/**
 * The condition of a list query sent to the server.
 */
public class QueryCondition {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
