/*
 * Holds one reminder row from the list response. Every field is boxed and may be null, and status
 * is the only field with a setter. The main list reads id, ownerUserId and trackStatus to send
 * requests and to choose the row type.
 */
package com.taltevo.android.oa.remind.bean;

/**
 * A reminder as the reminder lists show it: its plan, category, sharing and source.
 */
public class OARemindBean {
    /**
     * Opens the reminder and is sent, in list order, in the re-sort request.
     */
    private Long id;
    private String planDescription;
    private Long planDate;
    private Long planTime;
    /**
     * The only field that can change after the object is made.
     */
    private Byte status;
    private Byte repeatType;
    private String remindDisplayName;
    private Integer shareCount;
    private String displayCategoryName;
    private String displayColour;
    /**
     * Passed as remindUserId when a shared reminder is opened.
     */
    private Long ownerUserId;
    /**
     * Null marks the user's own reminder and any value a shared one; this choice sets the row type
     * and whether the row can be dragged.
     */
    private Byte trackStatus;
    private String sourceType;
    private String sourceName;
    private String sourceIconUrl;

    public Long getId() {
        return id;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public Long getPlanDate() {
        return planDate;
    }

    public Long getPlanTime() {
        return planTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Byte getRepeatType() {
        return repeatType;
    }

    public String getRemindDisplayName() {
        return remindDisplayName;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public String getDisplayCategoryName() {
        return displayCategoryName;
    }

    public String getDisplayColour() {
        return displayColour;
    }

    public Long getOwnerUserId() {
        return ownerUserId;
    }

    public Byte getTrackStatus() {
        return trackStatus;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceIconUrl() {
        return sourceIconUrl;
    }
}
