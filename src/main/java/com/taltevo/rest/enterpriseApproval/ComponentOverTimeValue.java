/*
 * Holds one overtime value with the same start, end and duration as the other time components,
 * plus a minute count, a display string and an edit flag. Each field has its own setter, and
 * nothing here computes one field from another.
 */
package com.taltevo.rest.enterpriseApproval;

import com.taltevo.util.StringHelper;

/**
 * Value of the overtime component of an approval form; customEditFlag 1 marks a duration picked by hand.
 */
public class ComponentOverTimeValue {
    private String startTime;
    private String endTime;
    /**
     * Three forms of one length sit side by side: duration as a Double, durationInMinute as a Long
     * and durationDisPlay as text. Changing one of them leaves the others stale.
     */
    private Double duration;
    private Long durationInMinute;
    private String durationDisPlay;
    /**
     * A raw Byte, so values other than 0 and 1, or null, are stored as given.
     */
    private Byte customEditFlag;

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

    public Long getDurationInMinute() {
        return durationInMinute;
    }

    public void setDurationInMinute(Long durationInMinute) {
        this.durationInMinute = durationInMinute;
    }

    public String getDurationDisPlay() {
        return durationDisPlay;
    }

    public void setDurationDisPlay(String durationDisPlay) {
        this.durationDisPlay = durationDisPlay;
    }

    public Byte getCustomEditFlag() {
        return customEditFlag;
    }

    public void setCustomEditFlag(Byte customEditFlag) {
        this.customEditFlag = customEditFlag;
    }
}
