/*
 * Groups handler items under a title, tagged with an app origin id and a module id; SmartCardInfo
 * holds lists of these, and each SmartCardHandlerItem is a title with a router URL.
 */
package com.taltevo.rest.user;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class SmartCardHandler {

    private Long appOriginId;

    private Long moduleId;

    private String title;

    /**
     * ItemType names SmartCardHandlerItem, matching the generic type; a null list and an empty one
     * stay distinct.
     */
    @ItemType(SmartCardHandlerItem.class)
    private List<SmartCardHandlerItem> items;

    public Long getAppOriginId() {
        return appOriginId;
    }

    public void setAppOriginId(Long appOriginId) {
        this.appOriginId = appOriginId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SmartCardHandlerItem> getItems() {
        return items;
    }

    public void setItems(List<SmartCardHandlerItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
