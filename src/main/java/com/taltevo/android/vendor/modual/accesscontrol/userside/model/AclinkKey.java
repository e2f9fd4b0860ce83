/*
 * Groups one page of door-access results: sortable models, raw auth DTOs, an error code and the
 * anchor for the next page. Both lists start empty, not null.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.model;

import com.taltevo.rest.aclink.DoorAuthLiteDTO;

import java.util.ArrayList;
import java.util.List;

public class AclinkKey {
    public List<AclinkModel> aclinkModels = new ArrayList<>();
    public List<DoorAuthLiteDTO> doorAuthLiteDTOs = new ArrayList<>();

    public int errCode;
    public Long nextPageAnchor;
}
