/*
 * Carries a single Long, vender, as unlock action data. Because the field is boxed, it may be
 * null, which is distinct from any vendor number.
 */
package com.taltevo.rest.common;

import com.taltevo.util.StringHelper;

/**
 * Action data of an unlock item; vender 1 picks the vendor's own door.
 */
public class OpenDoorActionData {
    private Long vender;

    public Long getVender() {
        return vender;
    }

    public void setVender(Long vender) {
        this.vender = vender;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
