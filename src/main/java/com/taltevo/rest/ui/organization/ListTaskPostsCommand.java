/*
 * Request for a page of task posts, narrowed by community, entrance privilege, task status, task
 * type, an option string and the scene token; toString renders it as JSON.
 */
package com.taltevo.rest.ui.organization;

import com.taltevo.util.StringHelper;

public class ListTaskPostsCommand {

    /**
     * Long anchor for paging; null when none is given.
     */
    private Long pageAnchor;

    private String option;

    private Long communityId;

    /**
     * Held as a String; EntrancePrivilege.fromCode maps it to the enum, giving null for null or
     * for a code such as "task_all_list" that differs only in case.
     */
    private String entrancePrivilege;

    /**
     * A Byte, so null is possible; unbox only after a null check.
     */
    private Byte taskStatus;

    private String taskType;

    private String sceneToken;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public String getEntrancePrivilege() {
        return entrancePrivilege;
    }

    public void setEntrancePrivilege(String entrancePrivilege) {
        this.entrancePrivilege = entrancePrivilege;
    }

    public Byte getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Byte taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getSceneToken() {
        return sceneToken;
    }

    public void setSceneToken(String sceneToken) {
        this.sceneToken = sceneToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
