/*
 * Asks for one enterprise's punch state on a day. The answer is GetPunchDayStatusResponse inside
 * PunchGetPunchDayStatusRestResponse.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * Asks for the punch state of a day; queryTime is null for the current day.
 */
public class GetPunchDayStatusCommand {
    private Long enterpriseId;
    private Long queryTime;
    /**
     * The zone id is kept apart from queryTime because one millisecond instant can fall on
     * different calendar days in zones on either side of midnight.
     */
    private String timeZone;

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
