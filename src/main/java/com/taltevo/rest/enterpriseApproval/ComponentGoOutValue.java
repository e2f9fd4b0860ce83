/*
 * Holds one go-out value: the start and end as unparsed strings and a Double duration, each set on
 * its own.
 */
package com.taltevo.rest.enterpriseApproval;

import com.taltevo.util.StringHelper;

/**
 * Value of the go-out component of an approval form: start, end and duration in days.
 */
public class ComponentGoOutValue {
    private String startTime;
    private String endTime;
    /**
     * Nothing here checks the duration against the two times, so a caller must keep them
     * consistent, and null is allowed.
     */
    private Double duration;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }
}
