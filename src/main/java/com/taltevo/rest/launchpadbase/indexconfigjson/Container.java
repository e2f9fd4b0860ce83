/*
 * Bean naming the layout a container tab shows by its type, id and name, with toString through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.indexconfigjson;

import com.taltevo.util.StringHelper;

/**
 * Index config of a container tab: which layout it shows.
 */
public class Container {
    /**
     * The three layout fields are stored separately; nothing here checks that the id, name and
     * type describe the same layout.
     */
    private Byte layoutType;

    private Long layoutId;

    private String layoutName;

    public Byte getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(Byte layoutType) {
        this.layoutType = layoutType;
    }

    public Long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
