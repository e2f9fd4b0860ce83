/*
 * Pairs a list of bill group entries with one defaultStatus byte for the whole list. The charging
 * item, period and notice configuration responses in this package use the same shape.
 */
package com.taltevo.rest.asset;

import java.util.List;

public class ListAllBillGroupsResponse {

    private List<ListBillGroupsDTO> list;
    private Byte defaultStatus;

    public List<ListBillGroupsDTO> getList() {
        return list;
    }

    public void setList(List<ListBillGroupsDTO> list) {
        this.list = list;
    }

    public Byte getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(Byte defaultStatus) {
        this.defaultStatus = defaultStatus;
    }
}
