/*
 * Groups the counts of face-recognition passes in one direction: an overall total, one total per
 * kind of authorization (formal, temporary, none) and, for each kind, a list of
 * DoorStatisticByTimeDTO points. GetFaceRecStatisticsResponse holds one instance for entries and
 * one for exits.
 */
package com.taltevo.rest.aclink;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Face-recognition passes in one direction: totals and time series by kind of authorization.
 */
public class FaceRecStatisticDTO {
    /**
     * The four totals are independent Long fields; this class does not compute total from the
     * other three or check that they add up, and any of them may be null.
     */
    private Long total;
    private Long formalAuthTotal;
    private Long tempAuthTotal;
    private Long noAuthTotal;
    @ItemType(DoorStatisticByTimeDTO.class)
    private List<DoorStatisticByTimeDTO> formalAuthDataByTime;
    @ItemType(DoorStatisticByTimeDTO.class)
    private List<DoorStatisticByTimeDTO> tempAuthDataByTime;
    @ItemType(DoorStatisticByTimeDTO.class)
    private List<DoorStatisticByTimeDTO> noAuthDataByTime;

    public Long getTotal() {
        return total;
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public Long getFormalAuthTotal() {
        return formalAuthTotal;
    }

    public void setFormalAuthTotal(Long formalAuthTotal) {
        this.formalAuthTotal = formalAuthTotal;
    }

    public Long getTempAuthTotal() {
        return tempAuthTotal;
    }

    public void setTempAuthTotal(Long tempAuthTotal) {
        this.tempAuthTotal = tempAuthTotal;
    }

    public Long getNoAuthTotal() {
        return noAuthTotal;
    }

    public void setNoAuthTotal(Long noAuthTotal) {
        this.noAuthTotal = noAuthTotal;
    }

    public List<DoorStatisticByTimeDTO> getFormalAuthDataByTime() {
        return formalAuthDataByTime;
    }

    public void setFormalAuthDataByTime(List<DoorStatisticByTimeDTO> formalAuthDataByTime) {
        this.formalAuthDataByTime = formalAuthDataByTime;
    }

    public List<DoorStatisticByTimeDTO> getTempAuthDataByTime() {
        return tempAuthDataByTime;
    }

    public void setTempAuthDataByTime(List<DoorStatisticByTimeDTO> tempAuthDataByTime) {
        this.tempAuthDataByTime = tempAuthDataByTime;
    }

    public List<DoorStatisticByTimeDTO> getNoAuthDataByTime() {
        return noAuthDataByTime;
    }

    public void setNoAuthDataByTime(List<DoorStatisticByTimeDTO> noAuthDataByTime) {
        this.noAuthDataByTime = noAuthDataByTime;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
