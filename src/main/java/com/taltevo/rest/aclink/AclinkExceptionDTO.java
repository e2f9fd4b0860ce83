/*
 * Holds what one camera exception shows: a type code, the camera and door names, an image address
 * and the time it was created. It is a mutable bean printed through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

import java.sql.Timestamp;

/**
 * One exception a camera saw.
 */
public class AclinkExceptionDTO {
    /**
     * A boxed Byte code with no enum here to decode it; null means the type was never set.
     */
    private Byte exceptionType;
    private String cameraName;
    private String doorAccessName;
    private String imgUrl;
    /**
     * Typed as java.sql.Timestamp, not the Long time values the log classes use, so code moving
     * times between them must convert.
     */
    private Timestamp createTime;

    public Byte getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(Byte exceptionType) {
        this.exceptionType = exceptionType;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getDoorAccessName() {
        return doorAccessName;
    }

    public void setDoorAccessName(String doorAccessName) {
        this.doorAccessName = doorAccessName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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
