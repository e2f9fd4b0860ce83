/*
 * Names an organization, the target user and detail, and the original exchange day, to ask on
 * which days that exchanged shift can be given back. The answer comes back as
 * ListPunchScheduleExchangeBackDateResponse, a list of ExchangeTargetDTO entries.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * Asks on which days an exchanged shift can be given back.
 */
public class ListPunchScheduleExchangeBackDateCommand {
    private Long organizationId;
    /**
     * targetUid, targetDetailId and exchangeDate share their names and types with
     * ExchangeTargetDTO fields.
     */
    private Long targetUid;
    private Long targetDetailId;
    private Long exchangeDate;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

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

    public Long getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(Long exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
