/*
 * Carries the few values a row of the minutes list shows: a title, a receive time, a short
 * summary, the recorder's name and an attachment flag. It holds no attachment list, only the Byte
 * flag.
 */
package com.taltevo.rest.meeting;

import com.taltevo.util.StringHelper;

/**
 * One row of the minutes list.
 */
public class MeetingRecordSimpleInfoDTO {
    private String showTitle;
    private Long receiveTime;
    private String summary;
    private String recorderName;
    /**
     * This Byte flag is kept apart from any attachment data; it holds whatever the producer sets
     * and stays null if never set.
     */
    private Byte attachmentFlag;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(Long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getRecorderName() {
        return recorderName;
    }

    public void setRecorderName(String recorderName) {
        this.recorderName = recorderName;
    }

    public Byte getAttachmentFlag() {
        return attachmentFlag;
    }

    public void setAttachmentFlag(Byte attachmentFlag) {
        this.attachmentFlag = attachmentFlag;
    }
}
