/*
 * Three fields describe one work report type: an id, a display name and a Byte code.
 * WorkReportType.fromCode turns that code into DAY, WEEK or MONTH, or into null.
 */
package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

/**
 * A work report type; reportType is a WorkReportType code.
 */
public class WorkReportDTO {
    /**
     * Shares its name and Long type with the reportId on WorkReportValDTO and the reportId filter
     * in ListWorkReportsValCommand.
     */
    private Long reportId;
    private String reportName;
    private Byte reportType;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }
}
