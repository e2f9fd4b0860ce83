/*
 * Sends an organization id and the begin and end of one overtime span.
 * CalculateOverTimeDurationResponse carries back the counted duration.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * Asks how long an overtime span counts; begin and end are epoch milliseconds.
 */
public class CalculateOverTimeDurationCommand {
    private Long organizationId;
    /**
     * Both ends are epoch-millisecond Longs. For example, begin 0 and end 5400000 span 5400000 ms,
     * which is 90 minutes of raw time.
     */
    private Long overTimeBeginTime;
    private Long overTimeEndTime;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getOverTimeBeginTime() {
        return overTimeBeginTime;
    }

    public void setOverTimeBeginTime(Long overTimeBeginTime) {
        this.overTimeBeginTime = overTimeBeginTime;
    }

    public Long getOverTimeEndTime() {
        return overTimeEndTime;
    }

    public void setOverTimeEndTime(Long overTimeEndTime) {
        this.overTimeEndTime = overTimeEndTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
