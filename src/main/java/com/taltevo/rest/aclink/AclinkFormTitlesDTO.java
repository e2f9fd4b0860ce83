/*
 * Describes one custom form field as a mutable bean holding an id, a display name, a byte item
 * type and a byte status, printed through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * A custom field asked with a temporary authorization; itemType 1 is a text, 2 a choice.
 */
public class AclinkFormTitlesDTO {
    private Long id;
    private String name;
    private Byte itemType;
    /**
     * AclinkFormTitlesStatus defines only NECESSARY with code 1, so any other status byte, or
     * null, has no named constant.
     */
    private Byte status;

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

    public Byte getItemType() {
        return itemType;
    }

    public void setItemType(Byte itemType) {
        this.itemType = itemType;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
