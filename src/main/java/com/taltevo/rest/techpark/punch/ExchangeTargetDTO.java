/*
 * Describes one shift exchange partner: the target user and detail ids, the contact name shown,
 * the exchange day and the time rule names on both sides.
 * ListPunchScheduleExchangeBackDateResponse returns a list of these.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * A shift exchange: whose shift, on which day, for which rule.
 */
public class ExchangeTargetDTO {
    private Long targetUid;
    /**
     * targetUid and targetDetailId have the same names and types as fields in
     * ListPunchScheduleExchangeBackDateCommand, so a chosen entry's values can fill that command.
     */
    private Long targetDetailId;
    private String targetContactName;
    private Long exchangeDate;
    /**
     * requestTimeRuleName belongs to the asking side and targetTimeRuleName to the target. Both
     * are String names, not ids.
     */
    private String requestTimeRuleName;
    private String targetTimeRuleName;

    public Long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Long targetUid) {
        this.targetUid = targetUid;
    }

    public Long getTargetDetailId() {
        return targetDetailId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

    public String getTargetContactName() {
        return targetContactName;
    }

    public void setTargetContactName(String targetContactName) {
        this.targetContactName = targetContactName;
    }

    public Long getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(Long exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public String getRequestTimeRuleName() {
        return requestTimeRuleName;
    }

    public void setRequestTimeRuleName(String requestTimeRuleName) {
        this.requestTimeRuleName = requestTimeRuleName;
    }

    public String getTargetTimeRuleName() {
        return targetTimeRuleName;
    }

    public void setTargetTimeRuleName(String targetTimeRuleName) {
        this.targetTimeRuleName = targetTimeRuleName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
