/*
 * Wraps a single ActivityDTO as the json of a post. The activity is null until setActivity is
 * called.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

/**
 * Embedded json of a post that wraps its activity.
 */
public class ActivityListResponse {
    private ActivityDTO activity;

    public ActivityDTO getActivity() {
        return activity;
    }

    public void setActivity(ActivityDTO activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
