/*
 * Describes one day's punch state: the day, when the current state runs out, and how many punches
 * the rule asks for. It also gives the type, interval number and normal time of the coming punch,
 * the clock status, the per-interval logs and the rule name. PunchGetPunchDayStatusRestResponse
 * carries it back for GetPunchDayStatusCommand.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Punch state of a day: what punch is due next, the rule's times and the punches made; times are
 * epoch milliseconds.
 */
public class GetPunchDayStatusResponse {
    private Long punchDate;
    private Long expiryTime;
    /**
     * A boxed Integer, so null means the count was not supplied, not that there are zero punches.
     */
    private Integer punchTimesPerDay;
    /**
     * A Byte code of the same type as PunchClockCommand.punchType.
     */
    private Byte punchType;
    private Integer punchIntervalNo;
    /**
     * An epoch-millisecond Long, like punchDate and expiryTime.
     */
    private Long punchNormalTime;
    private Byte clockStatus;
    /**
     * Names PunchIntevalLogDTO as the element class, which erasure hides from reflection on the
     * List.
     */
    @ItemType(PunchIntevalLogDTO.class)
    private List<PunchIntevalLogDTO> intervals;
    /**
     * Held as one String rather than a list, so any splitting into separate statuses is up to
     * whoever reads this field.
     */
    private String statusList;
    private String timeRuleName;

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Integer getPunchTimesPerDay() {
        return punchTimesPerDay;
    }

    public void setPunchTimesPerDay(Integer punchTimesPerDay) {
        this.punchTimesPerDay = punchTimesPerDay;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }

    public Long getPunchNormalTime() {
        return punchNormalTime;
    }

    public void setPunchNormalTime(Long punchNormalTime) {
        this.punchNormalTime = punchNormalTime;
    }

    public Byte getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Byte clockStatus) {
        this.clockStatus = clockStatus;
    }

    public List<PunchIntevalLogDTO> getIntervals() {
        return intervals;
    }

    public void setIntervals(List<PunchIntevalLogDTO> intervals) {
        this.intervals = intervals;
    }

    public String getStatusList() {
        return statusList;
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }

    public String getTimeRuleName() {
        return timeRuleName;
    }

    public void setTimeRuleName(String timeRuleName) {
        this.timeRuleName = timeRuleName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
