/*
 * Carries one punch as plain fields with getters and setters; the byte fields hold codes, the
 * String fields hold ready-made display text, and toString renders all of it as JSON via
 * StringHelper.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * One punch of an interval: its type, the rule's time and the time punched (epoch milliseconds),
 * with display texts.
 */
public class PunchLogDTO {
    /**
     * Repeats the interval number held by the enclosing PunchIntevalLogDTO so a log can be read on
     * its own; nothing here keeps the two values equal.
     */
    private Integer punchIntervalNo;
    /**
     * A raw code; PunchType.fromCode turns it into the enum and yields null for null or an unknown
     * code such as 9.
     */
    private Byte punchType;
    private String punchTypeDisplay;
    /**
     * ruleTime and punchTime are Long, so either may be null and must be checked before
     * arithmetic, since unboxing null throws NullPointerException; for example a punchTime of
     * 33,000,000 minus a ruleTime of 32,400,000 is 600,000 ms, a punch ten minutes after the rule
     * time.
     */
    private Long ruleTime;
    private Long punchTime;
    private Byte clockStatus;
    private String statusString;
    private String createTypeString;

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public String getPunchTypeDisplay() {
        return punchTypeDisplay;
    }

    public void setPunchTypeDisplay(String punchTypeDisplay) {
        this.punchTypeDisplay = punchTypeDisplay;
    }

    public Long getRuleTime() {
        return ruleTime;
    }

    public void setRuleTime(Long ruleTime) {
        this.ruleTime = ruleTime;
    }

    public Long getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(Long punchTime) {
        this.punchTime = punchTime;
    }

    public Byte getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Byte clockStatus) {
        this.clockStatus = clockStatus;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    public String getCreateTypeString() {
        return createTypeString;
    }

    public void setCreateTypeString(String createTypeString) {
        this.createTypeString = createTypeString;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
