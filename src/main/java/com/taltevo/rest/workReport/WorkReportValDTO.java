package com.taltevo.rest.workReport;

import com.taltevo.util.StringHelper;

/**
 * A received work report; readStatus above 0 means read.
 */
public class WorkReportValDTO {
    private Byte readStatus;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Byte getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Byte readStatus) {
        this.readStatus = readStatus;
    }
}
