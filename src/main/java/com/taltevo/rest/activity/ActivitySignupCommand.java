/*
 * Carries only the id of the activity to sign up for. It may be null because the type is boxed.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

/**
 * Signs the current user up for an activity.
 */
public class ActivitySignupCommand {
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
