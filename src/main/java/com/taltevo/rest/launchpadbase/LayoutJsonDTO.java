/*
 * Typed view of a layout's json: a display name and an ordered list of ItemGroupDTO groups.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The parsed layout json of a launchpad layout.
 */
public class LayoutJsonDTO {
    private String displayName;

    /**
     * ItemType names ItemGroupDTO as the element class; the list keeps groups in the order given
     * and may be null if unset.
     */
    @ItemType(ItemGroupDTO.class)
    private List<ItemGroupDTO> groups;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<ItemGroupDTO> getGroups() {
        return groups;
    }

    public void setGroups(List<ItemGroupDTO> groups) {
        this.groups = groups;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
