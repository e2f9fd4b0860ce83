/*
 * Has no fields; toString still renders it through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * An app of a launchpad category.
 */
public class AppDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
