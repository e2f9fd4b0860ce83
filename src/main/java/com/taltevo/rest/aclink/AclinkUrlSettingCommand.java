package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Asks for the socket URL settings command of a door.
 */
public class AclinkUrlSettingCommand {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
