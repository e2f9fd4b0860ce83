/*
 * Value holder for a report list, an int type and a nullable next-page offset. All three are set
 * once in the constructor and read through getters. WorkReportDetailActivity posts it on close,
 * with the type taken from its remove flag.
 */
package com.taltevo.android.oa.workreport.event;

import com.taltevo.rest.workReport.WorkReportValDTO;

import java.util.List;

/**
 * Hands a list of received work reports to the receiver list, with the offset of the next page; type 1 keeps every report, type 0 only unread ones.
 */
public class WorkReportListDataEvent {
    private List<WorkReportValDTO> list;
    private int type;
    private Integer mPageOffset;

    public WorkReportListDataEvent(List<WorkReportValDTO> list, int type, Integer mPageOffset) {
        this.list = list;
        this.type = type;
        this.mPageOffset = mPageOffset;
    }

    public List<WorkReportValDTO> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public Integer getmPageOffset() {
        return mPageOffset;
    }
}
