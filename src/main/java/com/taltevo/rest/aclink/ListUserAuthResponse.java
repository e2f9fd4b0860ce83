/*
 * Returns the user's openable doors as one list of DoorAuthLiteDTO, without paging.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The doors the user may open.
 */
public class ListUserAuthResponse {
    /**
     * Element class kept because the generic type is erased.
     */
    @ItemType(DoorAuthLiteDTO.class)
    private List<DoorAuthLiteDTO> auths;

    public List<DoorAuthLiteDTO> getAuths() {
        return auths;
    }

    public void setAuths(List<DoorAuthLiteDTO> auths) {
        this.auths = auths;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
