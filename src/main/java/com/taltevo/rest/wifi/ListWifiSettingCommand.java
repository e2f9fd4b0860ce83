/*
 * Both fields are sent together as one filter, with ownerType as free text that no enum here
 * checks. toString returns them as JSON.
 */
package com.taltevo.rest.wifi;

import com.taltevo.util.StringHelper;

/**
 * Asks for the Wi-Fi settings of an owner (ownerType "community" and the community's id).
 */
public class ListWifiSettingCommand {
    /**
     * The same ownerType and ownerId pair appears on each WifiSettingDTO.
     */
    private String ownerType;
    private Long ownerId;

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
