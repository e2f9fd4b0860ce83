/*
 * Holds a list of form-title DTOs that describe custom fields, set and read as a whole; the list
 * is null until set.
 */
package com.taltevo.android.vendor.modual.accesscontrol.userside.model;

import com.taltevo.rest.aclink.AclinkFormTitlesDTO;

import java.util.List;

public class ExtraCustomFieldModel {

    private List<AclinkFormTitlesDTO> data;

    public List<AclinkFormTitlesDTO> getData() {
        return data;
    }

    public void setData(List<AclinkFormTitlesDTO> data) {
        this.data = data;
    }
}
