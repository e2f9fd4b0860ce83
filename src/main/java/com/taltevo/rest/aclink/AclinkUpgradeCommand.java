/*
 * Has no fields of its own; its only behaviour is toString through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Firmware upgrade authorization or verification of a door.
 */
public class AclinkUpgradeCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
