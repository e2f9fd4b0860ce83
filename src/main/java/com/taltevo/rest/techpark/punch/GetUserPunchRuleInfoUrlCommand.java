/*
 * Asks for the rule-info address of one owner on one punch date. The address comes back in
 * GetUserPunchRuleInfoUrlResponse.
 */
package com.taltevo.rest.techpark.punch;

import com.taltevo.util.StringHelper;

/**
 * Asks where the punch rule of a user is shown.
 */
public class GetUserPunchRuleInfoUrlCommand {
    private Long ownerId;
    private Long punchDate;
    /**
     * The zone id travels with punchDate so that the instant can be placed on a calendar day in
     * that zone.
     */
    private String timeZone;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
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
