/*
 * Holds a poll's stop time as a String, so its format is whatever the sender used; nothing here
 * parses it.
 */
package com.taltevo.rest.poll;

import com.taltevo.util.StringHelper;

/**
 * A poll as embedded in a post.
 */
public class PollDTO {
    private String stopTime;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
