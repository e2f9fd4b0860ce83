/*
 * Holds one page of WorkReportValDTO entries together with the Integer offset of the following
 * page. toString renders both as JSON through StringHelper.
 */
package com.taltevo.rest.workReport;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * One page of received work reports; a null nextPageOffset means the last page.
 */
public class ListWorkReportsValResponse {
    private Integer nextPageOffset;
    @ItemType(WorkReportValDTO.class)
    private List<WorkReportValDTO> reportVals;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Integer nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    public List<WorkReportValDTO> getReportVals() {
        return reportVals;
    }

    public void setReportVals(List<WorkReportValDTO> reportVals) {
        this.reportVals = reportVals;
    }
}
