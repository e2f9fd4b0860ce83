/*
 * Request body naming a launchpad group and the user's item ids in it, together with an AppContext
 * saying where the user stands.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.discover.ItemType;
import com.taltevo.rest.launchpadbase.AppContext;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Saves the order of the user's items in a launchpad group.
 */
public class UpdateUserAppsCommand {
    private AppContext context;

    private Long groupId;

    /**
     * itemIds is a List, so its order is kept as sent; nothing here rejects duplicates or null
     * ids. ItemType records Long as the element class.
     */
    @ItemType(Long.class)
    private List<Long> itemIds;

    public AppContext getContext() {
        return context;
    }

    public void setContext(AppContext context) {
        this.context = context;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
