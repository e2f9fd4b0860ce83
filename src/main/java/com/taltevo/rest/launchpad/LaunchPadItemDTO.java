/*
 * Describes one launchpad item: its id, location and label, icon, width and background color,
 * scaling, whether it may be deleted or edited, and its default order. It holds values only and
 * checks none of them.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.util.StringHelper;

/**
 * An item of a launchpad layout.
 */
public class LaunchPadItemDTO {
    private Long id;

    private String itemLocation;

    private String itemLabel;

    private String iconUrl;

    private Integer itemWidth;

    /**
     * bgcolor is an Integer here while LaunchPadLayoutDTO keeps bgColor as a String, so copying
     * between them needs a conversion.
     */
    private Integer bgcolor;

    /**
     * ScaleType defines only NONE, code 0, so any other scaleType value has no constant in that
     * enum.
     */
    private Byte scaleType;

    /**
     * DeleteFlagType and EditFlagType each define only YES as 1; deleteFlag and editFlag are plain
     * Bytes, so 0 or null have no constant there and their meaning rests with the reader.
     */
    private Byte deleteFlag;

    private Byte editFlag;

    private Integer defaultOrder;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public void setItemLocation(String itemLocation) {
        this.itemLocation = itemLocation;
    }

    public String getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(String itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Integer getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(Integer itemWidth) {
        this.itemWidth = itemWidth;
    }

    public Integer getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(Integer bgcolor) {
        this.bgcolor = bgcolor;
    }

    public Byte getScaleType() {
        return scaleType;
    }

    public void setScaleType(Byte scaleType) {
        this.scaleType = scaleType;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public Byte getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(Byte editFlag) {
        this.editFlag = editFlag;
    }

    public Integer getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(Integer defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
