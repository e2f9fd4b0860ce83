/*
 * Gathers an owner, a door, a point in time and a time-axis type for a door-open statistics
 * request, as a mutable bean printed through StringHelper.toJsonString.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Asks for the door-open statistics of an owner around a time.
 */
public class AppDoorOpenStaticCommand {
    private Long ownerId;
    private Byte ownerType;
    private Long doorId;
    /**
     * A boxed Long time value; the class fixes no unit and rejects no value.
     */
    private Long timeStamp;
    /**
     * A byte code for the time axis, with no enum here to name its values.
     */
    private Byte timeAxisType;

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

    public Long getDoorId() {
        return doorId;
    }

    public void setDoorId(Long doorId) {
        this.doorId = doorId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Byte getTimeAxisType() {
        return timeAxisType;
    }

    public void setTimeAxisType(Byte timeAxisType) {
        this.timeAxisType = timeAxisType;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
