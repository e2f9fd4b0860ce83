/*
 * Returns one page of point logs together with the anchor for fetching the next page, and toString
 * renders the whole response as JSON.
 */
package com.taltevo.rest.promotion.point.pointlogs;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

public class ListPointLogsResponse {
    private Long nextPageAnchor;

    public Long getNextPageAnchor() {
        return this.nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    /**
     * Names PointLogsDTO as the list's element class explicitly, alongside the generic type.
     */
    @ItemType(PointLogsDTO.class)
    private List<PointLogsDTO> logs;

    public List<PointLogsDTO> getLogs() {
        return logs;
    }

    public void setLogs(List<PointLogsDTO> logs) {
        this.logs = logs;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
