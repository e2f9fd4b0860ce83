/*
 * Declares no fields of its own; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * A bulletins card of the launchpad, cached as JSON.
 */
public class BulletinsCard {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
