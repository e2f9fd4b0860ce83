package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Sets the keys shown on top.
 */
public class SetTopKeyListCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
