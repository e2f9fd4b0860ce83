/*
 * Carries the owner, a keyword and a camera id for a video listing; ListCurrentVideoResponse
 * returns the AclinkCameraVideoDTO list.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Lists the live camera videos of a company.
 */
public class ListCurrentVideoCommand {
    private Long ownerId;
    private Byte ownerType;
    /**
     * The property is keyWord, with getKeyWord and setKeyWord, while FaceRecRecordCommand uses
     * keyword, so a mapper that matches by property name treats the two as different names.
     */
    private String keyWord;
    private Long cameraId;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Long getCameraId() {
        return cameraId;
    }

    public void setCameraId(Long cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
