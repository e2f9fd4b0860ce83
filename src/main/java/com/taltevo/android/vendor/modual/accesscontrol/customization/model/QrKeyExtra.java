/*
 * Read-only view of a LINGLING key's extra JSON. With private fields, no setters and no
 * constructor, the values can only be filled reflectively, as a JSON mapper does; otherwise they
 * stay at their defaults, 0 for authStorey and null for the rest.
 */
package com.taltevo.android.vendor.modual.accesscontrol.customization.model;

import com.taltevo.rest.aclink.DoorLinglingAuthStoreyInfo;

import java.util.List;

/**
 * The extra JSON of a LINGLING QR key: the authorised floor and level, the lift system's id and keys,
 * the floors the user may choose from.
 */
public class QrKeyExtra {

    private long authStorey;

    private Integer authLevel;

    private String linglingId;

    private List<String> keys;

    private List<Long> storeyAuthList;

    private List<DoorLinglingAuthStoreyInfo> storeyInfos;

    public long getAuthStorey() {
        return authStorey;
    }

    public Integer getAuthLevel() {
        return authLevel;
    }

    public String getLinglingId() {
        return linglingId;
    }

    public List<String> getKeys() {
        return keys;
    }

    public List<Long> getStoreyAuthList() {
        return storeyAuthList;
    }

    public List<DoorLinglingAuthStoreyInfo> getStoreyInfos() {
        return storeyInfos;
    }
}
