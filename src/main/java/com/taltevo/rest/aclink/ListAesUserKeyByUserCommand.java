/*
 * Holds only an Integer page size and, unlike ListAdminAesUserKeyCommand, no page anchor; a null
 * pageSize stays null.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Lists the keys of the user; also carries the shake-to-open setting of one door.
 */
public class ListAesUserKeyByUserCommand {
    private Integer pageSize;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
