package com.taltevo.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * The badge of one app.
 */
public class ModuleBadge {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
