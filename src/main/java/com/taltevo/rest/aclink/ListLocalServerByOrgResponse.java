/*
 * Holds all local servers of an owner as one list of AclinkServerDTO, with no paging anchor.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The local servers of an owner.
 */
public class ListLocalServerByOrgResponse {
    /**
     * Records the element class, which the erased List type cannot provide.
     */
    @ItemType(AclinkServerDTO.class)
    private List<AclinkServerDTO> listServer;

    public List<AclinkServerDTO> getListServer() {
        return listServer;
    }

    public void setListServer(List<AclinkServerDTO> listServer) {
        this.listServer = listServer;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
