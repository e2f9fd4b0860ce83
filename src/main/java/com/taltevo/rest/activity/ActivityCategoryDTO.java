/*
 * Declares no fields; toString hands the object to StringHelper.toJsonString.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

/**
 * An activity category, cached as JSON per api key.
 */
public class ActivityCategoryDTO {
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
