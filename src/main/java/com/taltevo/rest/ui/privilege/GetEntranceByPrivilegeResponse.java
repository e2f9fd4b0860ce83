/*
 * Answers with a single entrancePrivilege string, which EntrancePrivilege.fromCode can turn into
 * the enum, or into null when unmatched.
 */
package com.taltevo.rest.ui.privilege;

import com.taltevo.util.StringHelper;

public class GetEntranceByPrivilegeResponse {

    private String entrancePrivilege;

    public String getEntrancePrivilege() {
        return entrancePrivilege;
    }

    public void setEntrancePrivilege(String entrancePrivilege) {
        this.entrancePrivilege = entrancePrivilege;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
