/*
 * Holds twelve String slots, one for each kind of change to a task: title, content and process
 * user each have one slot, while deadline, CC, image and file changes are split by direction.
 * Every slot is a plain nullable property, and toString serialises the whole object through
 * StringHelper.toJsonString, so all twelve appear in its output.
 */
package com.taltevo.rest.generaltask;

import com.taltevo.util.StringHelper;

public class GeneralTaskOperationRecordTemplateDTO {
    // 修改标题
    private String titleUpdated;
    // 修改详情
    private String contentUpdated;
    // 修改处理人
    private String processUserUpdated;
    // 增加截止时间
    private String deadlineAdded;
    // 删除截止时间
    private String deadlineDeleted;
    // 修改截止时间
    private String deadlineUpdated;
    // 删除抄送
    private String ccRemoved;
    // 增加抄送
    private String ccAdded;
    // 删除图片
    private String imageDeleted;
    // 增加图片
    private String imageAdded;
    // 删除文件
    private String fileDeleted;
    // 增加文件
    private String fileAdded;


    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * Title and content each have a single "updated" slot, with no separate added or deleted
     * entry.
     */
    public String getTitleUpdated() {
        return titleUpdated;
    }

    public void setTitleUpdated(String titleUpdated) {
        this.titleUpdated = titleUpdated;
    }

    public String getContentUpdated() {
        return contentUpdated;
    }

    public void setContentUpdated(String contentUpdated) {
        this.contentUpdated = contentUpdated;
    }

    public String getProcessUserUpdated() {
        return processUserUpdated;
    }

    public void setProcessUserUpdated(String processUserUpdated) {
        this.processUserUpdated = processUserUpdated;
    }

    /**
     * Deadlines are the only change with three slots, added, deleted and updated, so a caller must
     * pick the one that matches what happened to the deadline.
     */
    public String getDeadlineAdded() {
        return deadlineAdded;
    }

    public void setDeadlineAdded(String deadlineAdded) {
        this.deadlineAdded = deadlineAdded;
    }

    public String getDeadlineDeleted() {
        return deadlineDeleted;
    }

    public void setDeadlineDeleted(String deadlineDeleted) {
        this.deadlineDeleted = deadlineDeleted;
    }

    public String getDeadlineUpdated() {
        return deadlineUpdated;
    }

    public void setDeadlineUpdated(String deadlineUpdated) {
        this.deadlineUpdated = deadlineUpdated;
    }

    /**
     * CC uses "removed" while images and files use "deleted"; accessor names follow the field
     * names exactly, so code that reads these slots by name must use each spelling as it stands.
     */
    public String getCcRemoved() {
        return ccRemoved;
    }

    public void setCcRemoved(String ccRemoved) {
        this.ccRemoved = ccRemoved;
    }

    public String getCcAdded() {
        return ccAdded;
    }

    public void setCcAdded(String ccAdded) {
        this.ccAdded = ccAdded;
    }

    /**
     * Images and files each have a matching pair of slots, deleted and added, set separately from
     * one another.
     */
    public String getImageDeleted() {
        return imageDeleted;
    }

    public void setImageDeleted(String imageDeleted) {
        this.imageDeleted = imageDeleted;
    }

    public String getImageAdded() {
        return imageAdded;
    }

    public void setImageAdded(String imageAdded) {
        this.imageAdded = imageAdded;
    }

    public String getFileDeleted() {
        return fileDeleted;
    }

    public void setFileDeleted(String fileDeleted) {
        this.fileDeleted = fileDeleted;
    }

    public String getFileAdded() {
        return fileAdded;
    }

    public void setFileAdded(String fileAdded) {
        this.fileAdded = fileAdded;
    }
}
