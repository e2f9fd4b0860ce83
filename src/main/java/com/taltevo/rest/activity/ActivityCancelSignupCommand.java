/*
 * Carries only the id of the activity whose sign-up is cancelled. It may be null because the type
 * is boxed.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

/**
 * Cancels the current user's sign-up for an activity.
 */
public class ActivityCancelSignupCommand {
    private Long activityId;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
