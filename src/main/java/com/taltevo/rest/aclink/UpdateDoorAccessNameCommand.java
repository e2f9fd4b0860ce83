/*
 * Holds only the new name, with no door id or key. The name is a nullable String with no length
 * check.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Asks for the encrypted rename command of a door.
 */
public class UpdateDoorAccessNameCommand {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
