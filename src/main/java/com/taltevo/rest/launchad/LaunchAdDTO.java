/*
 * Describes the ad shown at launch: what to display, what tapping it does, how long and how often
 * it shows, and whether it can be skipped. It only holds values; the coded Byte fields can be
 * decoded through LaunchAdType and ActionType.
 */
package com.taltevo.rest.launchad;

import com.taltevo.util.StringHelper;

/**
 * The launch ad: content, action, display limits and skip flag.
 */
public class LaunchAdDTO {
    /**
     * LaunchAdType.fromCode(contentType) gives IMAGE for 1, VIDEO for 2, and null for null or any
     * other value such as 0.
     */
    private Byte contentType;

    /**
     * contentUri and contentUrl are separate strings; nothing here derives one from the other.
     */
    private String contentUri;

    private String contentUrl;

    /**
     * ActionType.fromCode takes a primitive byte, so check actionType for null before passing it,
     * since unboxing null throws NullPointerException; an unknown code such as 9 yields null.
     */
    private Byte actionType;

    private String actionData;

    private Integer durationTime;

    private Byte skipFlag;

    private Byte status;

    private Integer timesPerDay;

    private Integer displayInterval;

    public Byte getContentType() {
        return contentType;
    }

    public void setContentType(Byte contentType) {
        this.contentType = contentType;
    }

    public String getContentUri() {
        return contentUri;
    }

    public void setContentUri(String contentUri) {
        this.contentUri = contentUri;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Byte getActionType() {
        return actionType;
    }

    public void setActionType(Byte actionType) {
        this.actionType = actionType;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }

    public Integer getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(Integer durationTime) {
        this.durationTime = durationTime;
    }

    public Byte getSkipFlag() {
        return skipFlag;
    }

    public void setSkipFlag(Byte skipFlag) {
        this.skipFlag = skipFlag;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(Integer timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    public Integer getDisplayInterval() {
        return displayInterval;
    }

    public void setDisplayInterval(Integer displayInterval) {
        this.displayInterval = displayInterval;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
