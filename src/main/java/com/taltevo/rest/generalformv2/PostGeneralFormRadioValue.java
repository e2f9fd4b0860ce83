/*
 * Holds one chosen value as text and value strings, with optional custom data, a region int array
 * and a picked user; toString delegates to StringHelper.toJsonString. Every field may be null and
 * none is checked against another.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Submitted value of a radio field, of a region or address pick, or of one picked user.
 */
public class PostGeneralFormRadioValue {
    private String text;
    private String value;
    private String customData;
    /**
     * Primitive int elements, so no slot can be null, though the whole array may be; the setter
     * keeps the caller's array.
     */
    private int[] regions;
    /**
     * Same PostGeneralFormValueUser type as in PostGeneralFormCheckboxValueItem.
     */
    private PostGeneralFormValueUser user;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public int[] getRegions() {
        return regions;
    }

    public void setRegions(int[] regions) {
        this.regions = regions;
    }

    public PostGeneralFormValueUser getUser() {
        return user;
    }

    public void setUser(PostGeneralFormValueUser user) {
        this.user = user;
    }
}
