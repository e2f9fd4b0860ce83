/*
 * Describes one stored face photo by its image URL, its sync state and when it was created.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

/**
 * A face photo of the user and its sync state.
 */
public class FaceRecognitionPhotoDTO {
    private String imgUrl;
    private Byte syncStatus;
    /**
     * java.sql.Timestamp is mutable and the setter keeps the reference it gets, so a caller
     * changing that object later changes this DTO too.
     */
    private Timestamp createTime;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Byte getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Byte syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
