/*
 * Carries the name of one hot tag, with toString rendering the object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.hotTag;

import com.taltevo.util.StringHelper;

/**
 * A hot tag.
 */
public class TagDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
