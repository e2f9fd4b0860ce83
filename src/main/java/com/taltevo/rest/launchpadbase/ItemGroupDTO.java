/*
 * Describes one group inside a launchpad layout: its id, widget name, style, a free-form instance
 * config, column count and separator settings. It only holds values and validates none.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

/**
 * A group of a launchpad layout: its widget, style and instance config.
 */
public class ItemGroupDTO {
    private Long groupId;

    private String widget;

    private String style;

    /**
     * instanceConfig is typed Object so it can hold any shape, while ListBannersCommand takes
     * instanceConfig as a String, so passing it across needs a conversion such as serializing it.
     */
    private Object instanceConfig;

    private Integer columnCount;

    /**
     * separatorFlag is an Integer rather than a Byte like the flags elsewhere, and nothing here
     * ties separatorHeight to it.
     */
    private Integer separatorFlag;

    private Integer separatorHeight;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public Object getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(Object instanceConfig) {
        this.instanceConfig = instanceConfig;
    }

    public Integer getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(Integer columnCount) {
        this.columnCount = columnCount;
    }

    public Integer getSeparatorFlag() {
        return separatorFlag;
    }

    public void setSeparatorFlag(Integer separatorFlag) {
        this.separatorFlag = separatorFlag;
    }

    public Integer getSeparatorHeight() {
        return separatorHeight;
    }

    public void setSeparatorHeight(Integer separatorHeight) {
        this.separatorHeight = separatorHeight;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
