/*
 * Returns an overtime duration in two forms, as display text and as a whole count of minutes in a
 * Long. PunchCalculateOverTimeDurationRestResponse wraps it.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * How long an overtime span counts, as text and in minutes.
 */
public class CalculateOverTimeDurationResponse {
    private String durationDisPlay;
    /**
     * A count of minutes, so 90 here means one and a half hours. The text field is set on its own,
     * and nothing in this class keeps the two in step.
     */
    private Long durationInMinute;

    public String getDurationDisPlay() {
        return durationDisPlay;
    }

    public void setDurationDisPlay(String durationDisPlay) {
        this.durationDisPlay = durationDisPlay;
    }

    public Long getDurationInMinute() {
        return durationInMinute;
    }

    public void setDurationInMinute(Long durationInMinute) {
        this.durationInMinute = durationInMinute;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
