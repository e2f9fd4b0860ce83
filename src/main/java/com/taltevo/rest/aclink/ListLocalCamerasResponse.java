/*
 * Holds all cameras of a company as one list of AclinkCameraDTO, with no paging anchor.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The cameras of a company.
 */
public class ListLocalCamerasResponse {
    /**
     * Records the element class, which the erased List type cannot provide at run time.
     */
    @ItemType(AclinkCameraDTO.class)
    private List<AclinkCameraDTO> aclinkCameras;

    public List<AclinkCameraDTO> getAclinkCameras() {
        return aclinkCameras;
    }

    public void setAclinkCameras(List<AclinkCameraDTO> aclinkCameras) {
        this.aclinkCameras = aclinkCameras;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
