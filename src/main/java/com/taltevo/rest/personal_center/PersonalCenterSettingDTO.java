/*
 * Describes one personal center entry as a plain bean of nullable fields with accessors and a JSON
 * toString.
 */
package com.taltevo.rest.personal_center;

import com.taltevo.util.StringHelper;

/**
 * An entry of the personal center: its name, icon, type and whether it shows.
 */
public class PersonalCenterSettingDTO {
    private String name;

    private String iconUrl;

    /**
     * A Byte code whose values are not defined here.
     */
    private Byte type;

    /**
     * A Byte rather than a boolean, so besides any set code it can also be null; the codes are not
     * defined here.
     */
    private Byte showable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public Byte getShowable() {
        return showable;
    }

    public void setShowable(Byte showable) {
        this.showable = showable;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
