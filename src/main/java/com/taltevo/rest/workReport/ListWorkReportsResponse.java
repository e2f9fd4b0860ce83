/*
 * Wraps one list of WorkReportDTO, with @ItemType naming the element class that generic erasure
 * drops. toString renders the list as JSON.
 */
package com.taltevo.rest.workReport;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * The work report types.
 */
public class ListWorkReportsResponse {
    @ItemType(WorkReportDTO.class)
    private List<WorkReportDTO> reports;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public List<WorkReportDTO> getReports() {
        return reports;
    }

    public void setReports(List<WorkReportDTO> reports) {
        this.reports = reports;
    }
}
