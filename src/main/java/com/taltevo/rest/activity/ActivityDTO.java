/*
 * Describes one activity as shown inside a post. It links the activity id to its post id and
 * carries the content, a poster url, enrolment and check-in counts, two status codes and two
 * flags. All fields are boxed types or Strings, so any may be null. No value is computed here;
 * counts and statuses are stored exactly as set.
 */
package com.taltevo.rest.activity;

import com.taltevo.util.StringHelper;

/**
 * An activity as embedded in a post: content, poster, counts and the user's and process status.
 */
public class ActivityDTO {
    /**
     * activityId and postId are separate ids; this class keeps no link between them beyond holding
     * both.
     */
    private Long activityId;

    private Long postId;

    private String content;

    private String posterUrl;

    /**
     * A boxed Integer, so an unknown count is null rather than 0. Nothing here keeps
     * checkinUserCount at or below this value.
     */
    private Integer enrollUserCount;

    private Integer checkinUserCount;

    /**
     * userActivityStatus and processStatus are Integer codes whose meanings this class does not
     * define.
     */
    private Integer userActivityStatus;

    private Integer processStatus;

    /**
     * confirmFlag and signinFlag are Byte codes in -128..127, with no values defined here.
     */
    private Byte confirmFlag;

    private Byte signinFlag;

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public Integer getEnrollUserCount() {
        return enrollUserCount;
    }

    public void setEnrollUserCount(Integer enrollUserCount) {
        this.enrollUserCount = enrollUserCount;
    }

    public Integer getCheckinUserCount() {
        return checkinUserCount;
    }

    public void setCheckinUserCount(Integer checkinUserCount) {
        this.checkinUserCount = checkinUserCount;
    }

    public Integer getUserActivityStatus() {
        return userActivityStatus;
    }

    public void setUserActivityStatus(Integer userActivityStatus) {
        this.userActivityStatus = userActivityStatus;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public Byte getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(Byte confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Byte getSigninFlag() {
        return signinFlag;
    }

    public void setSigninFlag(Byte signinFlag) {
        this.signinFlag = signinFlag;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
