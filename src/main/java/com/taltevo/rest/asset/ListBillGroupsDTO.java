/*
 * Bean with only a bill group's id and name, unlike GetBillGroupsDTO which also carries the
 * group's charging items; toString uses StringHelper.toJsonString.
 */
package com.taltevo.rest.asset;

import com.taltevo.util.StringHelper;

/**
 * A bill group in the list of bill groups.
 */
public class ListBillGroupsDTO {
    /**
     * Boxed Long, null until set.
     */
    private Long billGroupId;
    private String billGroupName;

    public Long getBillGroupId() {
        return billGroupId;
    }

    public void setBillGroupId(Long billGroupId) {
        this.billGroupId = billGroupId;
    }

    public String getBillGroupName() {
        return billGroupName;
    }

    public void setBillGroupName(String billGroupName) {
        this.billGroupName = billGroupName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
