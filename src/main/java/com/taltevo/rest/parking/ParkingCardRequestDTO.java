/*
 * Describes one card request of a plate with its creation time, its state, its queue place and the
 * flow case behind it. It is a plain bean whose toString gives JSON.
 */
package com.taltevo.rest.parking;

import com.taltevo.util.StringHelper;

/**
 * A monthly card request; status is a ParkingCardRequestStatus code, ranking the place in the
 * queue.
 */
public class ParkingCardRequestDTO {
    private String plateNumber;
    /**
     * createTime is a nullable Long.
     */
    private Long createTime;
    /**
     * Decode with ParkingCardRequestStatus.fromCode: 2 gives QUEUEING and 5 gives OPENED.
     */
    private Byte status;
    /**
     * Integer, so it may be null and must be checked before unboxing.
     */
    private Integer ranking;
    private Long flowCaseId;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Integer getRanking() {
        return ranking;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
