/*
 * Holds one access type's upload settings: a strategy code, an interval in seconds and a daily
 * count. Every value is boxed, so a setting that was never given stays null instead of reading as
 * zero.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.util.StringHelper;

/**
 * Upload strategy under one network access type.
 */
public class StatLogUploadStrategyEnvironmentDTO {
    private String access;

    /**
     * No check links this code to intervalSeconds or timesPerDay, so either, both or neither of
     * them may be set.
     */
    private Byte strategy;

    private Integer intervalSeconds;

    private Integer timesPerDay;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public Byte getStrategy() {
        return strategy;
    }

    public void setStrategy(Byte strategy) {
        this.strategy = strategy;
    }

    public Integer getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(Integer intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public Integer getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(Integer timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
