/*
 * Has no fields of its own; toString passes it to StringHelper.toJsonString.
 */
package com.taltevo.query;

import com.taltevo.util.StringHelper;

/**
 * One sort order of a list query sent to the server.
 */
public class SortSpec {

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
