/*
 * A page of warnings grouped by date, each group an AclinkExceptionGroupByDateDTO, plus the anchor
 * for the next page.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A page of exception warnings, grouped by date.
 */
public class ListExceptionWarningResponse {
    /**
     * Supplies the element class that the erased list type hides at run time.
     */
    @ItemType(AclinkExceptionGroupByDateDTO.class)
    private List<AclinkExceptionGroupByDateDTO> dates;
    /**
     * Nullable anchor. This class gives no meaning to null or to any value.
     */
    private Long nextPageAnchor;

    public List<AclinkExceptionGroupByDateDTO> getDates() {
        return dates;
    }

    public void setDates(List<AclinkExceptionGroupByDateDTO> dates) {
        this.dates = dates;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
