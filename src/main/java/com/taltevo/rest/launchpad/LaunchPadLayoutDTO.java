/*
 * Carries one launchpad layout by id and name, with its layout definition as a raw JSON string, a
 * version code and a background color string.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.util.StringHelper;

/**
 * A launchpad layout: its layout json with a version to compare caches by.
 */
public class LaunchPadLayoutDTO {
    private Long id;

    private String name;

    /**
     * layoutJson stays unparsed text; LayoutJsonDTO is the typed form of this json, so parsing
     * happens outside this class.
     */
    private String layoutJson;

    /**
     * versionCode is a boxed Long and may be null.
     */
    private Long versionCode;

    private String bgColor;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
