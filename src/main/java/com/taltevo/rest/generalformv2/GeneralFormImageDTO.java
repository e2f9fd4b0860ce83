/*
 * Holds the count and per-item size limits of an image field as nullable Integers; toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

/**
 * Settings of an image field.
 */
public class GeneralFormImageDTO {
    /**
     * Boxed, so an unset limit is null; a primitive int would default to 0.
     */
    private Integer limitCount;
    private Integer limitPerSize;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    public void setLimitPerSize(Integer limitPerSize) {
        this.limitPerSize = limitPerSize;
    }
}
