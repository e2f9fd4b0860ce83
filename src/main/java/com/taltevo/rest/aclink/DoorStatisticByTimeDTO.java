/*
 * Holds one point of a time series, a slot label and its count, used as the list element in the
 * face-recognition and door-open statistics types.
 */
package com.taltevo.rest.aclink;

import com.taltevo.util.StringHelper;

/**
 * Count of one time slot; createTime is the slot, e.g. "14:00".
 */
public class DoorStatisticByTimeDTO {
    private String createTime;
    /**
     * Boxed Long, so null marks an unset count.
     */
    private Long number;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
