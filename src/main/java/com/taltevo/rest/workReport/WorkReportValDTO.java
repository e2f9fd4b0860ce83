/*
 * Six boxed fields describe one received report for a list page. Each stays null until set, and
 * toString renders them as JSON.
 */
package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

/**
 * A received work report: which report (reportValId) of which type (reportId, reportName), by
 * whom (applierName) and when (reportTime); readStatus above 0 means read.
 */
public class WorkReportValDTO {
    private Long reportValId;
    private Long reportId;
    private String reportName;
    /**
     * applierName is text only: this DTO carries no applier id, while ListWorkReportsValCommand
     * filters by applierIds.
     */
    private String applierName;
    /**
     * reportTime is a Long, the same type as startTime and endTime in ListWorkReportsValCommand,
     * and this class fixes no unit for it.
     */
    private Long reportTime;
    /**
     * A Byte, so 0 (WorkReportReadStatus.UNREAD), a higher value and null are three distinct
     * states.
     */
    private Byte readStatus;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getReportValId() {
        return reportValId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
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

    public String getApplierName() {
        return applierName;
    }

    public void setApplierName(String applierName) {
        this.applierName = applierName;
    }

    public Long getReportTime() {
        return reportTime;
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = reportTime;
    }

    public Byte getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Byte readStatus) {
        this.readStatus = readStatus;
    }
}
